package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavstarRequest;
import com.fenvovel.navstar.proxy.facade.RoutePosition;

/**
 * Abstract class used to pass the current position to various traffic requests.
 */
public abstract class TrafficRequest extends NavstarRequest {
    /**
     * Subclass constructors assign this directly after super(ctx); until then, or until
     * setCurrentPosition, it is null.
     */
    protected RoutePosition currentPosition;
	/**
	 * Stays null unless setTrafficIncidentFilter is called; no default filter is created here.
	 */
	protected TrafficIncidentFilter trafficIncidentFilter;
	protected boolean useSimulatedTrafficData = false;

	/**
     * Constructs a traffic request passing on the application context.
     * @param ctx  Application context
     */
    public TrafficRequest(TnContext ctx) {
        super(ctx);
    }

    /**
     * Sets the current position for a traffic request.
     * @param currentPosition  current position
     */
    public void setCurrentPosition(RoutePosition currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Returns the current position of the traffic request
     * @return  Returns the current position
     */
    public RoutePosition getCurrentPosition() {
        return currentPosition;
    }

	/**
	 * Indicates whether simulated data is requested or not.
	 * @param useSimulatedData
	 */
	public void setUseSimulatedData(boolean useSimulatedData) {
		// The setter and getter names differ, but both use this one field, which defaults to
		// false.
		this.useSimulatedTrafficData = useSimulatedData;
	}

	/**
	 * Indicates whether to use simulated data.
	 * @return true if simulated data is requested
	 */
	public boolean isUseSimulatedTrafficData() {
		return useSimulatedTrafficData;
	}

	/**
	 * Returns the traffic incident filter that specifies which type of traffic incidents should be included into the resultset. 
	 */
    public TrafficIncidentFilter getTrafficIncidentFilter() {
        return trafficIncidentFilter;
    }

	/**
	 * Sets the traffic incident filter that specifies which type of traffic incidents should be included into the resultset. 
	 */
    public void setTrafficIncidentFilter(TrafficIncidentFilter trafficIncidentFilter) {
        this.trafficIncidentFilter = trafficIncidentFilter;
    }
}
