package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.facade.NavStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Response to a traffic alert request. Holds the traffic alerts, the total delay and the update time.
 */
 public class TrafficAlertResponse extends NavResponse {
    /**
     * totalDelay and timestamp default to 0 until set; this class attaches no unit to either.
     */
    private long        totalDelay;
    private long        timestamp;
    private List        alerts;
    private boolean     avoidPrompt = false;

    /**
     * Constructs a traffic alert response object with a status and an empty alerts list
     *
     * @param status NavStatus indicating success of the traffic alert request. If status does not indicate success
     * rest of the object will be invalid.
     */
    public TrafficAlertResponse(NavStatus status) {
        this.status = status;
        // Starts with an empty list so getAlerts does not return null unless setAlerts is later
        // given null.
        alerts = new ArrayList();
    }

    /**
     * Returns the total delay caused by traffic
     * @return total delay
     */
    public long getTotalDelay() {
        return totalDelay;
    }

    /**
     * Sets the total delay
     *
     * @param totalDelay
     */
    public void setTotalDelay(long totalDelay) {
        this.totalDelay = totalDelay;
    }

    /**
     * Returns the last update time
     * @return	the last update time
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the latest update time
     * @param timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets the list of TrafficAlert objects.
     *
     * @return	alerts list, each element is a TrafficAlert object, or an empty list if no traffic alerts are available.
     */
    public List getAlerts() {
        // Returns the live list, not a copy, so a caller adding to it changes this response.
        return alerts;
    }

    /**
     * Set a list of TrafficAlert objects.
     *
     * @param alerts list of TrafficAlert object.
     */
    public void setAlerts(List alerts) {
        // Keeps the caller's list by reference and accepts null.
        this.alerts = alerts;
    }

	/**
	 * Indicates whether we should ask the user for confirmation before avoiding or not.
	 * 
	 * @return boolean
	 */
    public boolean isAvoidPrompt() {
        return avoidPrompt;
    }

    /**
     * @param avoidPrompt - the avoidPrompt to set
     */
    public void setAvoidPrompt(boolean avoidPrompt) {
        this.avoidPrompt = avoidPrompt;
    }
}
