package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

import java.util.List;

/**
 * <p>Title: DynamicAlternateRouteRequest.java</p>
 * <p>Description: route request object for requesting an alternate route.</p>
 * 
 */
public class DynamicAlternateRouteRequest extends DynamicRequest {

    // whether to compare the returned alternate route to the current
    // active route.
    private boolean compareRoute = true;
    
    private RoutePosition currentPosition;

    

    /**
     * @param context
     * @param measurements
     * @param latchedHeading
     * @param preference
     * @param currentPosition
     */
    public DynamicAlternateRouteRequest(TnContext context,
                                        List measurements, double latchedHeading,
                                        NavPreference preference,
                                        RoutePosition currentPosition) {
        // compareRoute starts as true. Callers turn it off through setCompareRoute after
        // construction; no constructor sets it.
        super(context, measurements, latchedHeading, preference);
        this.currentPosition = currentPosition;
    }

    /**
     * @return whether to compare the alternate route to the active route
     */
    public boolean isCompareRoute() {
        return this.compareRoute;
    }

    /**
     * @param compareRoute
     */
    public void setCompareRoute(boolean compareRoute) {
        this.compareRoute = compareRoute;
    }
    
    /**
     * @return RoutePosition
     */
    public RoutePosition getCurrentPosition() {
        return this.currentPosition;
    }
    
}
