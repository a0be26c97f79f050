package com.fenvovel.navstar.proxy.facade;

import java.util.ArrayList;
import java.util.List;

/**
 * Route summary group model
 * 
 *
 */
public final class NavSummaryGroup {
	
	/**
	 * group id
	 */
	private final int id;	
	
	/**
	 * turn indication
	 */
	private NavRoadTurn turn;
	
	/**
	 * road name
	 */
	private String name;
	
	/**
	 * segments list
	 */
	private List segments;	
	
	public NavSummaryGroup(int id) {
		this.id = id;
		// The list starts empty so getSegments works before any setSegments call.
		segments = new ArrayList();
	}
	
	/**
	 * @return route summary group id
	 */
	public int id() {
		return this.id;
	}
	
	/**
	 * @return turn indication
	 */
	public NavRoadTurn getTurnType() {
		return turn;
	}

	/**
	 * @param navRoadTurn
	 */
	public void setTurnType(NavRoadTurn navRoadTurn) {
		this.turn = navRoadTurn;
	}

	/**
	 * @return road name
	 */
	public String getRoadName() {
		return name;
	}

	/**
	 * @param roadName
	 */
	public void setRoadName(String roadName) {
		this.name = roadName;
	}

	/**
	 * @return segments list
	 */
	public List getSegments() {
		// Returns a copy, so changes by the caller do not reach this group. After
		// setSegments(null), this throws NullPointerException.
		return new ArrayList(segments);
	}

	/**
	 * @param segments
	 */
	public void setSegments(List segments) {
		// Stores the caller's list itself. Later changes to that list by the caller show up in the
		// next getSegments.
		this.segments = segments;
	}	
}
