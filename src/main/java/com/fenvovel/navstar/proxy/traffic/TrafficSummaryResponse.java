package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.facade.NavStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contains key parameters of current traffic conditions.
 * <p/>
 * The numOfAlerts member contains the number of alerts in the area and the totalDelay value communicates the estimated
 * delay as a result of traffic conditions.
 *
 * @see TrafficAlertRequest
 */
public class TrafficSummaryResponse extends NavResponse {
    private long    totalDelay;
    /**
     * numOfAlerts is set separately and not counted from the segments' alert lists, so the two can
     * disagree.
     */
    private int     numOfAlerts;
    private long    timestamp;
    private List    segments;

    /**
     * Constructs a traffic response object
     * @param status NavStatus indicating success of the traffic summary request. If status does not indicate success
     * rest of the object will be invalid.
     */
    public TrafficSummaryResponse(NavStatus status) {
        this.status = status;
        // Starts empty so addSegment works at once; after setSegments(null) it would throw
        // NullPointerException.
        segments = new ArrayList();
    }

    /**
     * Appends in call order with no check for null or duplicate segments.
     */
    public void addSegment(TrafficSegment segment) {
        segments.add(segment);
    }

    /**
     * Gets the number of traffic alerts in the search region.
     * @return Number of alerts. 
     */
    public int getNumOfAlerts() {
        return numOfAlerts;
    }

    /**
     * Sets the total number of alerts affecting the route.
     * @param numOfAlerts
     */
    public void setNumOfAlerts(int numOfAlerts) {
        this.numOfAlerts = numOfAlerts;
    }

    /**
     * Gets list of traffic segments of the route.
     *
     * @return a list of traffic segments, each element is a TrafficSegment object.
     */
    public List getSegments() {
        // Returns the live list, not a copy.
        return segments;
    }

    /**
     * Set segments.
     *
     * @param segments list of TrafficSegment objects.
     */
    public void setSegments(List segments) {
        this.segments = segments;
    }

    /**
     * Returns the last update time.
     *
     * @return	The last update time, in milliseconds
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the last update time.
     *
     * @param	timestamp	The latest update time in milliseconds
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the total delay time caused by traffic.
     * @return	The total delay time
     */
    public long getTotalDelay() {
        return totalDelay;
    }

    /**
     * Sets the total delay.
     * @param totalDelay    total delay
     */
    public void setTotalDelay(long totalDelay) {
        this.totalDelay = totalDelay;
    }

    public String toString() {
    	StringBuffer buff = new StringBuffer();
        buff.append("TrafficSummaryResponse=");
    	buff.append("<delay=").append(getTotalDelay()).append(">");
        buff.append("<alerts=").append(getNumOfAlerts()).append(">");
        // The timestamp is read as milliseconds since the epoch, so an unset value of 0 prints as
        // the epoch start; segments are not printed.
        buff.append("<timestamp=").append(new Date(this.timestamp)).append(">");
        return buff.toString();
    }
}
