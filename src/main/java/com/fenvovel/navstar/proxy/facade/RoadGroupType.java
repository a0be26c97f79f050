package com.fenvovel.navstar.proxy.facade;

/**
 * Indicates how the segments of a route are grouped into summary groups.
 */
public class RoadGroupType {
	public static final RoadGroupType DIRECTION = new RoadGroupType("DIRECTION");
	public static final RoadGroupType MULTI_SEGMENT = new RoadGroupType("MULTI_SEGMENT");

	private final String name;

	/**
	 * The constructor is private, so the two constants are the only instances.
	 */
	private RoadGroupType(String name) {
		this.name = name;
	}

	public String getName() { return name; }
}
