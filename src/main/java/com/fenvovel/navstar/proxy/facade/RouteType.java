/*
 * Defines a closed set of three route type instances, each with a name and a numeric id. The
 * private constructor stops new ones from being made, and getRouteTypeByName maps a string back to
 * a type.
 */
package com.fenvovel.navstar.proxy.facade;

/**
 * Indicates a route type
 * 
 *
 */
public class RouteType {
	public static final RouteType ACTIVE = new RouteType("ACTIVE", 1);
	public static final RouteType ALTERNATE = new RouteType("ALTERNATE", 2);
	public static final RouteType SUGGEST = new RouteType("SUGGEST", 3);
	
	private final int id;
	private final String name;
	
	private RouteType(String name, int id) {
		this.id = id;
		this.name = name;
	}
	
	public String name() { return name; }
	public int id() {return id;}
	
	public static RouteType getRouteTypeByName(String name) {
		// Matching ignores case. Null or "active" gives ACTIVE, "Alternate" gives ALTERNATE, and
		// any other string gives ACTIVE.
		if (null == name || name.equalsIgnoreCase(ACTIVE.name()) ) {
			return ACTIVE;	
		}else if (name.equalsIgnoreCase(ALTERNATE.name())){
			return ALTERNATE;
		}
		return ACTIVE;	
	}
}
