package com.fenvovel.navstar.proxy.traffic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Traffic information on a specific segment of road.
 */
public class TrafficSegment {
    private String  name = null;
    private List    alerts = new ArrayList(); // list of TrafficAlert objects
    /**
     * A Set, so adding the same traffic id twice keeps one entry, while the alerts list keeps
     * duplicates.
     */
    private Set     trafficIds = new HashSet(); // set of traffic id Strings
    /**
     * Speeds default to -1 while travel time, delay and length default to 0, so an unset speed
     * reads differently from an unset duration.
     */
    private int     postedSpeed = -1;
    private int     averageSpeed = -1;
    private int     slowestSpeed = -1;
    private int     travelTime = 0;
    private int     delay = 0;
    private int     length = 0;
    private long    reportTime = 0;

    /**
     * Adds a traffic alert object value to the list of alerts for the route segment.
     */
    public void addAlert(TrafficAlert alert) {
    	alerts.add(alert);
    }

    /**
     * Adds a traffic id value to the list of trafficIds for the route segment.
     */
    public void addTrafficId(String trafficId) {
    	trafficIds.add(trafficId);
    }

    /**
     * Gets a list of traffic alerts related to this route segment.
     *
     * @return	list of traffic alerts, each element is a TrafficAlert object.
     * Or empty list if no alerts were added.
     */
    public List getAlerts() {
        // Returns the live list, not a copy, so a caller adding to it changes this segment.
        return alerts;
    }

    /**
     * Gets the average speed.
     * @return  average speed
     */
    public int getAverageSpeed() {
        return averageSpeed;
    }

    /**
     * Gets the delay time caused by traffic.
     * @return  delay caused by traffic
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Returns the length of the segment
     * @return  length of the segment
     */
    public int getLength() {
        return length;
    }

    /**
     * Returns the name (address, street) of the segment
     * @return  name of the segment
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the posted speed of the segment
     * @return  posted speed of the segment
     */
    public int getPostedSpeed() {
        return postedSpeed;
    }

    /**
     * Returns the time at which the traffic information used to calculate the travel time was collected/calculated.
     * @return	the report time
     */
    public long getReportTime() {
        return reportTime;
    }

    /**
     * Returns the slowest speed recorded for the segment
     * @return slowest speed
     */
    public int getSlowestSpeed() {
        return slowestSpeed;
    }

    /**
     * Returns the travel time of the segment.
     * @return travel time
     */
    public int getTravelTime() {
        return travelTime;
    }

    /**
     * Sets the average speed
     * @param averageSpeed
     */
    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    /**
     * Sets the delay
     * @param delay
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Sets the length
     * @param length
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Adds the given value to the length
     * @param length
     */
    public void addLength(int length) {
        // Adds to the length rather than replacing it: 100 followed by addLength(250) gives 350.
        // Int addition wraps on overflow.
        this.length += length;
    }
    
    /**
     * Sets the road name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the posted speed of the segment
     * @param postedSpeed
     */
    public void setPostedSpeed(int postedSpeed) {
        this.postedSpeed = postedSpeed;
    }

    /**
     * Sets the report time
     * @param reportTime
     */
    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Sets the slowest speed of the segment
     * @param slowestSpeed
     */
    public void setSlowestSpeed(int slowestSpeed) {
        this.slowestSpeed = slowestSpeed;
    }

    /**
     * Sets the travel time
     * @param travelTime
     */
    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }

	/**
	 * @return the trafficIds
	 */
	public Set getTrafficIds() {
		return trafficIds;
	}

	/**
	 * @param trafficIds the trafficIds to set
	 */
	public void setTrafficIds(Set trafficIds) {
		// Keeps the given set by reference; a null set makes a later addTrafficId throw
		// NullPointerException.
		this.trafficIds = trafficIds;
	}

	/**
	 * @param alerts the alerts to set
	 */
	public void setAlerts(List alerts) {
		// Same for alerts: a null list makes a later addAlert throw NullPointerException.
		this.alerts = alerts;
	}

	/**
	 * Returns string representing the segment
	 * 
	 * @return string representing the traffic segment
	 */
    public String toString() {
    	StringBuffer result = new StringBuffer();
    	// A null name prints as "null"; reportTime and trafficIds are not included in this text.
    	result.append("TrafficSegment[").append(getName()).append("]=");
        result.append("<speed=").append(getAverageSpeed()).append(">");
        result.append("<posted=").append(getPostedSpeed()).append(">");
        result.append("<slowest=").append(getSlowestSpeed()).append(">");
        result.append("<time=").append(getTravelTime()).append(">");
        result.append("<delay=").append(getDelay()).append(">");
        result.append("<length=").append(getLength()).append(">");
    	result.append("<alerts=").append(alerts).append(">");
        return result.toString();
    }
}
