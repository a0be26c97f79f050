package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

/**
 * Passed to the traffic proxy to request traffic alerts on the current road location.
 */
public class TrafficAlertRequest extends TrafficRequest {

    /**
     * Constructs a TrafficAlertRequest object using the application context plus the location where the traffic data is requested.
     *
     * @param ctx Application context
     * @param nLat Latitude
     * @param nLon Longitude
     * @param nAlt Altitude
     * @param nSpeed Speed
     * @param nHeading Heading
     */
    public TrafficAlertRequest(TnContext ctx, int nLat, int nLon, int nAlt, int nSpeed, int nHeading) {
        super(ctx);

        // The first RoutePosition argument is always 0 here; latitude, longitude, altitude, speed
        // and heading are passed through unchanged.
        int nSampleCurPos = 0;
        currentPosition = new RoutePosition(nSampleCurPos, nLat, nLon, nAlt, nSpeed, nHeading);
    }
    /**
     * Constructs a TrafficAlertRequest object using the application context plus the location where the traffic data is requested.
     *
     * @param ctx Application context
     * @param pos Position of the current location
     */
    public TrafficAlertRequest(TnContext ctx, RoutePosition pos) {
        super(ctx);
        // The position is stored as given with no null check, so a null pos leaves currentPosition
        // null.
        currentPosition = pos;
    }
}
