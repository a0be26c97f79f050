package com.fenvovel.navstar.proxy.facade;

import java.util.List;
import java.util.Map;

/**
 * Route header whose id and type are fixed at construction. The remaining fields stay null until
 * their setters are called.
 */
public final class NavRoute {
    
    /** The id. */
    private final int id;

    
    /** The type. */
    private final RouteType type;

    
    /** The origin. */
    private NavLocation origin;

    
    /** The destination. */
    private LatLon destination;

    
    /** The preferred route path. */
    private NavRoutePath preferredRoutePath;
    
    /**
     * Raw Map, stored and returned by reference, so the caller who fills it decides its key and
     * value types.
     */
    private Map routePathMap;

    
    /** The earliest common edge. */
    private NavEdge earliestCommonEdge;

    
    /**
     * Instantiates a new nav route.
     * 
     * @param id the id
     * @param type the type
     */
    public NavRoute(final int id, final RouteType type) {
        this.id = id;
        this.type = type;
    }

    
    /**
     * Gets the id.
     * 
     * @return the id
     */
    public int getId() {
        return id;
    }
    
    
    /**
     * Gets the origin.
     * 
     * @return the origin
     */
    public NavLocation getOrigin() {
        return origin;
    }
    
    
    /**
     * Sets the origin.
     * 
     * @param origin the new origin
     */
    public void setOrigin(NavLocation origin) {
        this.origin = origin;
    }

    
    /**
     * Gets the destination.
     * 
     * @return the destination
     */
    public LatLon getDestination() {
        return destination;
    }
    
    
    /**
     * Sets the destination.
     * 
     * @param destination the new destination
     */
    public void setDestination(LatLon destination) {
        this.destination = destination;
    }
    
    
    /**
     * Sets the route path map.
     * 
     * @param routePathMap the routePathMap to set
     */
    public void setRoutePathMap(Map routePathMap) {
        this.routePathMap = routePathMap;
    }

    
    /**
     * Gets the route path map.
     * 
     * @return the routePathMap
     */
    public Map getRoutePathMap() {
        return routePathMap;
    }

    
    /**
     * Gets the preferred route path.
     * 
     * @return the preferred route path
     */
    public NavRoutePath getPreferredRoutePath() {
        return preferredRoutePath;
    }

    
    /**
     * Sets the preferred route path.
     * 
     * @param routePath the new preferred route path
     */
    public void setPreferredRoutePath(NavRoutePath routePath) {
        this.preferredRoutePath = routePath;
    }
    

    /**
     * Sets the earliest common edge.
     * 
     * @param edgeId the new earliest common edge
     */
    public void setEarliestCommonEdge(int edgeId) {
        // -1 clears the edge. Any other id requires the preferred route path to be set already, or
        // getPreferredRoutePath() returns null and the call throws.
        if (edgeId == -1) {
            earliestCommonEdge = null;
        } else {
            // Segments are searched in route order and the first edge with a matching id wins. If
            // no segment holds the id, the previous value is left unchanged.
            List segments = this.getPreferredRoutePath().getSegments();
            for (int j=0; j<segments.size(); j++) {
                NavSegment segment = (NavSegment)segments.get(j);
                NavEdge edge = segment.getEdge(edgeId);
                if (edge != null) {
                    earliestCommonEdge = edge;
                    break;
                }
            }
        }
    }

    
    /**
     * Gets the earliest common edge.
     * 
     * @return the earliestCommonEdge
     */
    public NavEdge getEarliestCommonEdge() {
        return earliestCommonEdge;
    }
    
    
    /**
     * Gets the type.
     * 
     * @return the type
     */
    public RouteType getType() {
        return type;
    }

}
