package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

/**
 * Passed to the traffic proxy to request summary traffic data on the current road location.
 * <p/>
 * To retrieve specific traffic alerts use the TrafficAlertRequest object.
 */
public class TrafficSummaryRequest extends TrafficRequest {
    /**
     * Constructs a TrafficSummaryRequest object which is used to retrieve traffic information for a point.
     * @param ctx Application context
     * @param nLat Latitude
     * @param nLon Longitude
     * @param nAlt Altitude
     * @param nSpeed Speed
     * @param nHeading Heading
     */
    public TrafficSummaryRequest(TnContext ctx, int nLat, int nLon, int nAlt, int nSpeed, float nHeading) {
        super(ctx);

        // As in TrafficAlertRequest, the first RoutePosition argument is always 0, but here the
        // heading is a float rather than an int.
        int nSampleCurPos = 0;

        currentPosition = new RoutePosition(nSampleCurPos, nLat, nLon, nAlt, nSpeed, nHeading);
    }
	/**
	 * Constructs a traffic summary request for the given location.
	 *
	 * @param ctx											application context
	 * @param pos						current location
	 */
	public TrafficSummaryRequest(TnContext ctx, RoutePosition pos) {
		super(ctx);
		// The position is stored unchecked, so a null pos leaves currentPosition null.
		currentPosition = pos;
	}
}
