package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.televigation.proxycommon.ProxyAddress;

/**
 * <p>Title: StaticRouteRequest.java</p>
 * <p>Description: Static (non-real time) route request class.</p>
 * 
 */
public class StaticRouteRequest extends StaticRequest {

    private ProxyAddress destination;

    /**
     * Constructor
     *
     * @param context TnContext  The intial context object.
     * @param origin ProxyAddress The origin.
     * @param preference NavPreference Route preferences.
     * @param destination ProxyAddress The destination.
     */
    public StaticRouteRequest(TnContext context,
                              ProxyAddress origin,
                              NavPreference preference,
                              ProxyAddress destination) {
        // Origin and preference live in StaticRequest; this class adds only the destination.
        super(context, origin, preference);

        // The destination is stored as given and may be null.
        this.destination = destination;
    }


    /**
     * @return ProxyAddress
     */
    public ProxyAddress getDestination() {
        return this.destination;
    }

}
