package com.fenvovel.navstar.proxy.traffic;

/**
 * Flags to indicate whether a class of traffic incidents should be included into a traffic incident request. 
 */
public class TrafficIncidentFilter {
	/**
	 * Every category defaults to true, so a new filter excludes nothing until a setter turns a
	 * category off.
	 */
	boolean showSpeedCameras = true;
	boolean showSpeedTraps = true;
	boolean showTrafficCameras = true;

	/**
	 * The fields are package-private, so classes in this package can read or change them without
	 * going through the accessors.
	 */
	boolean showAccidents = true;
	boolean showCongestion = true;
	boolean showConstructions = true;
	boolean showRoadHazards = true;
	boolean showEvents = true;

	/**
	 * @return the showSpeedCameras
	 */
	public boolean isShowSpeedCameras() {
		return showSpeedCameras;
	}

	/**
	 * @param showSpeedCameras the showSpeedCameras to set
	 */
	public void setShowSpeedCameras(boolean showSpeedCameras) {
		this.showSpeedCameras = showSpeedCameras;
	}

	/**
	 * @return the showSpeedTraps
	 */
	public boolean isShowSpeedTraps() {
		return showSpeedTraps;
	}

	/**
	 * @param showSpeedTraps the showSpeedTraps to set
	 */
	public void setShowSpeedTraps(boolean showSpeedTraps) {
		this.showSpeedTraps = showSpeedTraps;
	}

	/**
	 * @return the showTrafficCameras
	 */
	public boolean isShowTrafficCameras() {
		return showTrafficCameras;
	}

	/**
	 * @param showTrafficCameras the showTrafficCameras to set
	 */
	public void setShowTrafficCameras(boolean showTrafficCameras) {
		this.showTrafficCameras = showTrafficCameras;
	}

	/**
	 * @return the showAccidents
	 */
	public boolean isShowAccidents() {
		return showAccidents;
	}

	/**
	 * @param showAccidents the showAccidents to set
	 */
	public void setShowAccidents(boolean showAccidents) {
		this.showAccidents = showAccidents;
	}

	/**
	 * @return the showCongestion
	 */
	public boolean isShowCongestion() {
		return showCongestion;
	}

	/**
	 * @param showCongestion the showCongestion to set
	 */
	public void setShowCongestion(boolean showCongestion) {
		this.showCongestion = showCongestion;
	}

	/**
	 * @return the showConstructions
	 */
	public boolean isShowConstructions() {
		return showConstructions;
	}

	/**
	 * @param showConstructions the showConstructions to set
	 */
	public void setShowConstructions(boolean showConstructions) {
		this.showConstructions = showConstructions;
	}

	/**
	 * @return the showRoadHazards
	 */
	public boolean isShowRoadHazards() {
		return showRoadHazards;
	}

	/**
	 * @param showRoadHazards the showRoadHazards to set
	 */
	public void setShowRoadHazards(boolean showRoadHazards) {
		this.showRoadHazards = showRoadHazards;
	}

	/**
	 * @return the showEvents
	 */
	public boolean isShowEvents() {
		return showEvents;
	}

	/**
	 * @param showEvents the showEvents to set
	 */
	public void setShowEvents(boolean showEvents) {
		this.showEvents = showEvents;
	}
}
