package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.televigation.proxycommon.ProxyAddress;

/**
 * <p>Title: StaticAlternateRouteRequest.java</p>
 * <p>Description: Static alternate route request.</p>
 * 
 */
public class StaticAlternateRouteRequest extends StaticRequest {

    // whether to compare the returned alternate route to the current
    // active route.
    private boolean compareRoute = true;
    /**
     * Identifies the route path this alternate request refers to; it is stored as given.
     */
    private int routePathId;

    /**
     * Constructor
     *
     * @param context TnContext  The intial context object.
     * @param origin ProxyAddress The origin.
     * @param preference NavPreference Route preferences.
     * @param routePathId int
     */
    public StaticAlternateRouteRequest(TnContext context,
                                       ProxyAddress origin,
                                       NavPreference preference,
                                       int routePathId) {
        // compareRoute starts as true; only setCompareRoute changes it.
        super(context, origin, preference);
        this.routePathId = routePathId;
    }

    public void setCompareRoute(boolean compareRoute) {
        this.compareRoute = compareRoute;
    }

    public int getRoutePathId() {
        return routePathId;
    }

    public boolean isCompareRoute() {
        return this.compareRoute;
    }

}
