package com.fenvovel.navstar.proxy.facade;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * A route path keeps its segments together with a flat polyline of all their edge points.
 * addSegment and setSegments keep the two in step.
 */
public class NavRoutePath {
    
    /** The logger. */
    public static Logger logger = Logger.getLogger("NavRoutePath");
	
    
    /** The id. */
    private final int id;
    
	
	/** The type. */
	private final RouteType type;
	
	
	/** The polyline. */
	private ArrayList polyline;
    
    
    /** The segments. */
    private ArrayList segments;
	
	
	/** The summary groups. */
	private ArrayList groups;
		
	
	/** The eta. */
	private long staticEta;
	private long dynamicEta;
	
	
	/**
     * Instantiates a new nav route path.
     * 
     * @param id the id
     * @param type the type
     * @param staticEta the static eta
     * @param dynamicEta the dynamic eta
     */
    public NavRoutePath(int id, RouteType type, long staticEta, long dynamicEta) {
        this.id = id;
        this.type = type;
        this.polyline = new ArrayList();
        this.segments = new ArrayList();
        this.groups = new ArrayList();
        this.staticEta = staticEta;
        this.dynamicEta = dynamicEta;
    }
    
    
    /**
     * Id.
     * 
     * @return the int
     */
    public int id() {
        return id;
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
	 * Type.
	 * 
	 * @return the route type
	 */
	public RouteType type() {
	    return type;
	}
	
	
	/**
     * Adds the summary group.
     * 
     * @param group the group
     */
    public void addSummaryGroup(NavSummaryGroup group) {
		this.groups.add(group);
	}
	
	
	/**
     * Sets the summary groups.
     * 
     * @param groups the new summary groups
     */
    public void setSummaryGroups(List groups) {
		// Replaces the groups rather than appending. Each element must be a NavSummaryGroup, or
		// the cast throws and leaves the list partly filled.
		this.groups.clear();
		ListIterator it = groups.listIterator();
		while(it.hasNext()) {
			this.addSummaryGroup((NavSummaryGroup)it.next());
		}
	}
	
	
	/**
     * Adds the segment.
     * 
     * @param segment the segment
     */
    public void addSegment(NavSegment segment) {
		// This segment's edge points are appended in edge order at call time. Points added to the
		// segment's edges afterwards do not reach the polyline.
		segments.add(segment);
		ListIterator it = segment.getEdges().listIterator();
		while (it.hasNext()) {		
		    NavEdge edge = (NavEdge) it.next();		    
		    ListIterator it1 = edge.getPoints().listIterator();
			while(it1.hasNext()) {
				polyline.add(it1.next());
			}
		}
	}
	

	/**
	 * Sets the segments.
	 * 
	 * @param segments the new segments
	 */
	public void setSegments(List segments) {
		// Both lists are cleared before rebuilding, so the polyline stays exactly the
		// concatenation of the current segments' points.
		this.segments.clear();
		this.polyline.clear();
		ListIterator it = segments.listIterator();
		while (it.hasNext()) {		
			this.addSegment((NavSegment) it.next());
		}
	}

	
	/**
	 * Gets the segments.
	 * 
	 * @return the segments
	 */
	public List getSegments() {
		// Returns a copy, so adding or removing entries in it does not alter this path.
		return new ArrayList(this.segments);
	}
		
	
	/**
	 * Gets the summary groups.
	 * 
	 * @return the summary groups
	 */
	public List getSummaryGroups() {
		return new ArrayList(this.groups);
	}

	
	/**
	 * Gets the start location.
	 * 
	 * @return the start location
	 */
	public LatLon getStartLocation() {
		// polyline is never null after construction. An empty one is logged, and then get(0)
		// throws IndexOutOfBoundsException.
		if( null == polyline || 0 == polyline.size() ) 			{
				logger.severe("NavRoutePath.getStartLocation()");}
		return (LatLon)polyline.get(0);
	}
	
	
	/**
	 * Gets the end location.
	 * 
	 * @return the end location
	 */
	public LatLon getEndLocation() {
		if ( null == polyline || 0 == polyline.size() )
		{
			logger.severe("NavRoutePath.getEndLocation()");
		}
		return (LatLon)polyline.get(polyline.size() - 1);
	}
	
	
	/**
	 * Gets the eta.
	 * 
	 * @return the eta
	 */
	public long getEta() {
		return staticEta;
	}
        
    
	/**
     * Gets the dynamic eta.
     * 
     * @return the dynamic eta
     */
    public long getDynamicEta() {
        return dynamicEta;
    }
    
		
	/**
	 * Gets the delay due to traffic.
	 * 
	 * @return the delay
	 */
	public long getDelay() {
		// Delay is the dynamic ETA minus the static ETA, floored at zero. With static 600 and
		// dynamic 720 the delay is 120; with dynamic 550 it is 0.
		if ((dynamicEta - staticEta) > 0) {
			return dynamicEta - staticEta;
		} else {
			return 0;
		}
	}
	
	
	/**
	 * Gets the route length.
	 * 
	 * @return the route length
	 */
	public NavRoadDistance getRouteLength(){
		
	    

	    // Sums every segment's length in DM5 units, so each segment must have its length set. Two
	    // segments of 1500 and 2500 give 4000.
	    double distance = 0;
		ListIterator it = segments.listIterator();
		int i = 0;
		while (it.hasNext()) {
			i++;
			 NavSegment nav = (NavSegment) it.next();
			 System.out.println(new StringBuffer().append("th...").append(i).append("...").append(nav.getLength().dm5()).toString());
			 distance += nav.getLength().dm5();
		}
		return new NavRoadDistance(distance, Unit.Distance.DM5);
	}

}
