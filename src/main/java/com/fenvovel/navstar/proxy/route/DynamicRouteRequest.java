/*
 * Bundles the common dynamic-request data (measurements, latched heading and preferences, passed
 * up to DynamicRequest) with a destination address, giving a request for a route to that
 * destination.
 */
package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.televigation.proxycommon.ProxyAddress;

import java.util.List;

/**
 * <p>Title: DynamicRouteRequest.java</p>
 *
 * <p>Description:
 * dynamic route request object for requesting a route to a destination.</p>
 *
 */
public class DynamicRouteRequest extends DynamicRequest {

    private ProxyAddress destination;

    public DynamicRouteRequest(TnContext context,
                               List measurements,
                               double latchedHeading,
                               NavPreference preference,
                               ProxyAddress destination) {
        super(context, measurements, latchedHeading, preference);
        // The destination is kept exactly as passed, so a null address reaches callers of
        // getDestination unchanged.
        this.destination = destination;
    }

    public ProxyAddress getDestination() {
        return destination;
    }
}
