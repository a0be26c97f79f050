/*
 * Wraps a route response and, while it is being built, picks out the first route whose type is
 * ALTERNATE so that route's paths can be read directly. Every alternate-route getter returns null
 * when no such route was found.
 */
package com.fenvovel.navstar.proxy.route;

import com.fenvovel.navstar.proxy.facade.NavRoute;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavStatus;
import com.fenvovel.navstar.proxy.facade.RouteType;

import java.util.List;
import java.util.Map;

/**
 * Route response that also keeps the first route of type ALTERNATE, if any.
 */
public class AlternateRouteResponse extends RouteResponse {

    // this class caches the alternate route

    NavRoute alternateRoute = null;

    public AlternateRouteResponse(List routes, int totalRawEdgeIds, NavStatus status,
                                  List candidates, List snapedViaPoint) {
        // The superclass swaps a null routes list for an empty one, so the loop below simply does
        // not run when no routes were given.
        super(routes, totalRawEdgeIds, status, candidates, snapedViaPoint);

        // find and record the alternate route
        if (this.routes != null) {
            NavRoute route;
            for (int i = 0; i < this.routes.size(); i++) {

                route = (NavRoute)routes.get(i);
                // Scanning stops at the first match, so with ALTERNATE routes at indexes 1 and 3,
                // the route at index 1 is kept and the later one is ignored.
                if (route.getType() == RouteType.ALTERNATE) {
                    alternateRoute = route;
                    break;
                }
            }
        }
    }

    /**
     *
     * @param preferenceRank int Unused.
     * @param routePathId int
     * @return NavRoutePath
     */
    public NavRoutePath getAlternateRoutePath(int preferenceRank, int routePathId) {
        if (alternateRoute != null) {
            // Path ids are boxed to Integer to match the map keys. An id missing from the map
            // yields null, and preferenceRank plays no part in the lookup.
            return (NavRoutePath)alternateRoute.getRoutePathMap().
                get(new Integer(routePathId));
        }
        else {
            return null;
        }

    }


    public Map getAlternateRoutePaths() {
        if (alternateRoute != null) {
            return alternateRoute.getRoutePathMap();
        }
        else {
            return null;
        }
    }

    /**
     *
     * @return NavRoutePath
     *
     */
    public NavRoutePath getPreferredAlternateRoutePath() {
        if (alternateRoute != null) {
            return alternateRoute.getPreferredRoutePath();
        }
        else {
            return null;
        }

    }


}
