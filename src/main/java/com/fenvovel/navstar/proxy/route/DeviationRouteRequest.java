/*
 * Bundles the common dynamic-request data with a single route position. The position is kept as
 * passed, with no checks, and is returned through getCurrentPosition, the same accessor name the
 * other position-carrying requests use.
 */
package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

import java.util.List;

public class DeviationRouteRequest extends DynamicRequest {

    private RoutePosition routePosition;

    public DeviationRouteRequest(TnContext context,
                                 List measurements, double latchedHeading,
                                 NavPreference preference,
                                 RoutePosition routePosition) {
        super(context, measurements, latchedHeading, preference);
        this.routePosition = routePosition;
    }

    public RoutePosition getCurrentPosition() {
        return routePosition;
    }
}
