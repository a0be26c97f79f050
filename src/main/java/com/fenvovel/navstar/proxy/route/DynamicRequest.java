package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavstarRequest;

import java.util.List;

/**
 * <p>Title: DynamicRequest.java</p>
 * <p>Description: Base class for all dynamic (real time) route request type.</p>
 * 
 */
public abstract class DynamicRequest extends NavstarRequest {

    /**
     * The list reference is kept, not copied, so later changes to the caller's list show through
     * getMeasurements.
     */
    private List measurements;
    private double latchedHeading; //  The latched heading.
    private NavPreference preference;
    
    /**
     * Constructor
     * 
     * @param context TnContext  The intial context object.
     * @param measurements the Array of Measure.
     * @param latchedHeading the latched heading.
     * @param preference NavPreference.
     */
    public DynamicRequest(TnContext context,
                          List measurements, double latchedHeading,
                          NavPreference preference) {
        // All fields are stored as given and no argument is checked for null.
        super(context);
        this.measurements = measurements;
        this.latchedHeading = latchedHeading;
        this.preference = preference;
    }


    
    public List getMeasurements() {
        return measurements;
    }

    public double getLatchedHeading() {
        return latchedHeading;
    }
    /**
     *  Returns preference settings
     *
     * @return NavPreference
     */
    public NavPreference getPreference() {
        return preference;
    }


}
