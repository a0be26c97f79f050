package com.fenvovel.navstar.stub;

import com.fenvovel.navstar.proxy.facade.NavStarStatusCode;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

/**
 * Part of the stand-in NavStar server (see NavStarStubServer). The body element of one reply, in
 * the response namespace, always starting with its STA status.
 */
final class Reply
{
    static final String NAMESPACE = "http://www.fenvovel.com/navstar/schemas/find-route/response";

    private static final OMFactory factory = OMAbstractFactory.getOMFactory();

    private static final OMNamespace namespace = factory.createOMNamespace(NAMESPACE, "R");

    final OMElement root;

    Reply(String operation, NavStarStatusCode status)
    {
        root = factory.createOMElement(operation + "Response", namespace);
        OMElement sta = add(root, "STA", null);
        attr(add(sta, "statusCode", null), "COD", status.getStatusId());
        attr(add(sta, "CEC", null), "COD", status.getCecCode());
    }

    /** Adds a child element, with the text of value unless it is null. */
    OMElement add(OMElement parent, String name, Object value)
    {
        OMElement element = factory.createOMElement(name, namespace, parent);
        if (value != null)
        {
            element.setText(value.toString());
        }
        return element;
    }

    /** Adds a namespace-qualified attribute. */
    OMElement attr(OMElement element, String name, Object value)
    {
        element.addAttribute(name, value.toString(), namespace);
        return element;
    }
}
