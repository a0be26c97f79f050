package com.fenvovel.navstar.proxy.route;

import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.facade.NavEdge;
import com.fenvovel.navstar.proxy.facade.NavRoute;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: RouteResponse.java</p>
 * <p>Description: Route Response that encapsulates routes returned from
 * NavClient. </p>
 * 
 */
public class RouteResponse extends NavResponse {

    // the returned routes, never null
    protected List routes;
    /**
     * The constructor always overwrites this -1, so it ends up holding whatever the caller passed.
     */
    private int totalRawEdgeIds = -1;
    
    private List candidates;
    private List snapedViaPoint;


    /**
     * @param routes
     * @param totalRawEdgeIds
     * @param status
     * @param candidates
     * @param snapedViaPoint
     */
    public RouteResponse(List routes, int totalRawEdgeIds, NavStatus status,
                         List candidates, List snapedViaPoint) {
        this.status = status;
        this.totalRawEdgeIds = totalRawEdgeIds;
        this.snapedViaPoint = snapedViaPoint;
        // Null routes and candidates become empty lists, so neither is ever null afterwards.
        // snapedViaPoint is kept as given and may be null.
        if(routes == null) {
            this.routes = new ArrayList();
        } else {
            this.routes = routes;
        }
        if(candidates == null) {
            this.candidates = new ArrayList();
        } else {
            this.candidates = candidates;
        }
    }

    /**
     * Get the most preferred route path from the first route.
     *
     * @return NavRoutePath The most preferred route path from the first
     *   route, or null if there is no route.
     */
    public NavRoutePath getPreferredActiveRoutePath() {
        // Only the first route is treated as active. An empty list gives null rather than an
        // exception.
        if (routes != null && !routes.isEmpty()) {
            NavRoute activeRoute = (NavRoute)routes.get(0);
            return activeRoute.getPreferredRoutePath();
        }
        else {
            return null;
        }

    }
    
    /**
     * Get a map of route paths from the first route.
     *
     * @return java.util.Map Key: route path id. Value: NavRoutePath
     */
    public Map getActiveRoutePaths() {
        // Returns null, not an empty map, when there are no routes.
        if (routes != null && !routes.isEmpty()) {
            NavRoute activeRoute = (NavRoute)routes.get(0);
            return activeRoute.getRoutePathMap();
        }
        else {
            return null;
        }

    }


    /**
     *  For a given route index and path id, returns NavRoutePath.
     *
     * @param routeIndex  Route index.  The index of the route in route array
     * that is returned by the getRoutes() method.
     *
     * @param routePathId Route Path Id.  The ID of the route path.
     *
     * @return  NavRoutePath The nav route path,
     * or null if not found.
     */
    public NavRoutePath getActiveRoutePath(int routeIndex,
                                           int routePathId) {
        // An out-of-range routeIndex throws IndexOutOfBoundsException. An unknown routePathId
        // gives null.
        NavRoute route = (NavRoute) routes.get(routeIndex);
        return (NavRoutePath)route.getRoutePathMap().
                get(new Integer(routePathId));
    }

    /**
     * @return List of NavRoutes, everything in this query is
     * 	accessed through each of NavRoute
     */
    public List getRoutes() {
        return this.routes;
    }


    /**
     *  For a given route index, returns the earliest common NavEdge.
     *
     * @param routeIndex  Route index.  The index of the route in route array
     * that is returned by the getRoutes() method.
     *
     * @return  NavEdge The earliest common edge.
     */
    public NavEdge getEarliestCommonEdge(int routeIndex) {
        // Same index rule as getActiveRoutePath: no bounds check is made here.
        NavRoute route = (NavRoute) routes.get(routeIndex);
        return route.getEarliestCommonEdge();
    }

    /**
     * Number of RawEdgeIds in the routes.
     * @return int
     */
    public int getTotalRawEdgeIds() {
       return this.totalRawEdgeIds;
    }



    /**
     *  Returns nearby points from the origin that the user intends.
     *
     * @return List
     */
    public List getCandidates() {
        return candidates;
    }

    /**
     * @return List
     */
    public List getSnapedViaPoint() {
        // May be null, because the constructor does not default this list.
        return snapedViaPoint;
    }
}
