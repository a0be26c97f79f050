/*
 * Sends a request element to a URL over Axis2 and returns the reply element. One configuration
 * context is shared by all instances, and a new ServiceClient is made per call. The per-instance
 * timeout defaults to the configured timeout value, and each call releases its transport and
 * client in a finally block.
 */
package com.fenvovel.navstar.proxy.webservice;

import com.fenvovel.navstar.proxy.NavStarProxyConfig;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;

public class MessageSender
{
    private static String timeout_setting  = NavStarProxyConfig
    .getProperty("timeout", "60000");
    
    /**
     * Parsed when the class loads, so a non-numeric timeout setting fails class initialization.
     */
    private static final int DEFAULT_TIMEOUT = Integer.parseInt(timeout_setting);

    private static ConfigurationContext m_configurationContext = null;
    private int m_timeout = DEFAULT_TIMEOUT;    // milliseconds

    public void setTimeout(int timeout) {
    	// Negative values are ignored and keep the previous timeout; zero is accepted.
    	if (timeout < 0) {
    		return;
    	}
    	m_timeout = timeout;
    }
    
    public OMElement sendMessage(OMElement msg, String toURL)
        throws AxisFault
    {
    	// Built lazily under the class lock, so concurrent first calls create only one context.
    	synchronized (MessageSender.class) {
    		if (m_configurationContext == null) {
    			m_configurationContext = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
    		}
    	}

        ServiceClient sc = new ServiceClient(m_configurationContext, null);
        Options options = new Options();
        options.setTo(new EndpointReference(toURL));
        options.setTransportInProtocol("http");
        options.setTimeOutInMilliSeconds(m_timeout);
        // The reply is read in full before its connection goes back to the shared pool.
        options.setCallTransportCleanup(true);
        sc.setOptions(options);

        try {
            return sc.sendReceive(msg);
        } finally {
            // Also after a fault: releases the connection and drops the client's service from the
            // shared context.
            sc.cleanupTransport();
            sc.cleanup();
        }
    }
}
