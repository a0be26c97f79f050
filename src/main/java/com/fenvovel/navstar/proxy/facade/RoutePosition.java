package com.fenvovel.navstar.proxy.facade;

/**
 * This class represent a position on a route. It is a composite of indexes and
 * offsets which indicates the current location.
 */
public class RoutePosition {
	// Use an int for identifying the route path
	private int routePathId;
	// Use an int for identifying the route
	private int routeId;
	//segment index
	private int segmentIndex;
	// edge index
	private int edgeIndex;
	// point index
	private int pointIndex;
	// position offset
	private float offset;

	/**
	 * Parameter order is routeId then routePathId, which is the reverse of the field order.
	 * Swapping two int arguments still compiles.
	 */
	public RoutePosition(int routeId, int routePathId, int segmentIndex,
			int edgeIndex, int pointIndex, float offset) {
		super();
		// Setters run during construction, so any check added to a setter also applies here.
		// Currently no range is enforced, and negative indexes or offsets are stored as given.
		setRouteId(routeId);
		setRoutePathId(routePathId);
		setSegmentIndex(segmentIndex);
		setEdgeIndex(edgeIndex);
		setPointIndex(pointIndex);
		setOffset(offset);
	}

	/**
	 * @param routePathId
	 *            the routePathId to set
	 */
	public void setRoutePathId(int routePathId) {
		this.routePathId = routePathId;
	}

	/**
	 * @return the routePathId
	 */
	public int getRoutePathId() {
		return routePathId;
	}

	/**
	 * @param routeId
	 *            the routeId to set
	 */
	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	/**
	 * @return the routeId
	 */
	public int getRouteId() {
		return routeId;
	}

	/**
	 * @param segmentIndex
	 *            the segmentIndex to set
	 */
	public void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	/**
	 * @return the segmentIndex
	 */
	public int getSegmentIndex() {
		return segmentIndex;
	}

	/**
	 * @param edgeIndex
	 *            the edgeIndex to set
	 */
	public void setEdgeIndex(int edgeIndex) {
		this.edgeIndex = edgeIndex;
	}

	/**
	 * @return the edgeIndex
	 */
	public int getEdgeIndex() {
		return edgeIndex;
	}

	/**
	 * @param pointIndex
	 *            the pointIndex to set
	 */
	public void setPointIndex(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	/**
	 * @return the pointIndex
	 */
	public int getPointIndex() {
		return pointIndex;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * @return the offset
	 */
	public float getOffset() {
		return offset;
	}
}
