/*
 * Carries the inputs for a faster-route request: the measurements, latched heading and preferences
 * held by DynamicRequest, plus a position on the current route.
 */
package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

import java.util.List;

/**
 * Request for getting a faster route.
 *
 */
public class BetterDynamicRouteRequest extends DynamicRequest {

    /**
     * Stored as given, with no null check, and handed back unchanged by getCurrentPosition.
     */
    private RoutePosition currentPosition;

    public BetterDynamicRouteRequest(TnContext context,
                                     List measurements, double latchedHeading,
                                     NavPreference preference,
                                     RoutePosition currentPosition) {
        super(context, measurements, latchedHeading, preference);
        this.currentPosition = currentPosition;
    }

    public RoutePosition getCurrentPosition() {
        return this.currentPosition;
    }

}
