/*
 * Defines a fixed set of road-category constants, each pairing a label with an integer code; the
 * private constructor makes the static fields the only instances. getRoadType maps a code to the
 * shared constant, and name(), toString() and id() read back its parts.
 */
package com.fenvovel.navstar.proxy.facade;

public class NavRoadType {
	/**
	 * Labels carry a ROAD_ prefix that the field names lack, so LIMITED.toString() gives
	 * ROAD_LIMITED_ACCESS; the codes are sparse, with gaps at 4 to 7, 12 and 14 to 79.
	 */
	public static final NavRoadType LIMITED = new NavRoadType("ROAD_LIMITED_ACCESS",1);
	public static final NavRoadType ARTERY = new NavRoadType("ROAD_ARTERIAL",2);
	public static final NavRoadType LOCAL = new NavRoadType("ROAD_LOCAL_STREET",3);
	public static final NavRoadType ROTARY = new NavRoadType("ROAD_ROTARY",8);
	public static final NavRoadType RAMP = new NavRoadType("ROAD_RAMP",9);
	public static final NavRoadType TUNNEL = new NavRoadType("ROAD_TUNNEL",10);
	public static final NavRoadType INTERSECTION = new NavRoadType("ROAD_INTERSECTION",11);
	public static final NavRoadType JUNCTION = new NavRoadType("ROAD_JUNCTION",13);
	public static final NavRoadType BRIDGE = new NavRoadType("ROAD_BRIDGE",80);
	public static final NavRoadType FERRY = new NavRoadType("ROAD_FERRY",81);
	public static final NavRoadType SIDEROAD = new NavRoadType("ROAD_SIDEROAD",82);
	
	private final String name;
	private final int id;
	
	/**
     * Private constructor of an enum type
     * 
     * @param name name of an object encapsulated in the enum type
     * @param id id of an object encapsulated in the enum type
     */
	private NavRoadType(String name, int id) {
        this.name = name;
        this.id = id;
    }
	
	public String name() {
        return name;
    }
	
	public String toString() {
        return name();
    }
	
	public int id() {
        return id;
    }
	
	public static NavRoadType getRoadType(int id){
		switch(id){
			case 1: return LIMITED;
			case 2: return ARTERY;
			case 3: return LOCAL;
			case 8: return ROTARY;
			case 9: return RAMP;
			case 10: return TUNNEL;
			case 11: return INTERSECTION;
			case 13: return JUNCTION;
			case 80: return BRIDGE;
			case 81: return FERRY;
			case 82: return SIDEROAD;
		
			// Any code without a case, such as 4 or -1, yields INTERSECTION, whose id() is 11, so
			// the result cannot be told apart from a real 11.
			default: return INTERSECTION;
		}
	}

}
