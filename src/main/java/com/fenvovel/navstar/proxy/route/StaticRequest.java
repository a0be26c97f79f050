package com.fenvovel.navstar.proxy.route;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavstarRequest;
import com.televigation.proxycommon.ProxyAddress;

/**
 * <p>Title: StaticRequest.java</p>
 * <p>Description: Base class for all static route request types.</p>
 * 
 */
public abstract class StaticRequest extends NavstarRequest {

    /**
     * Both fields are set once in the constructor and have no setters, so they stay fixed for the
     * request's lifetime.
     */
    private ProxyAddress origin;
    private NavPreference preference;

    /**
     * Constructor
     * 
     * @param context TnContext  The intial context object.
     * @param origin ProxyAddress The origin.
     * @param preference NavPreference Route preferences.
     */    
    public StaticRequest(TnContext context,
                         ProxyAddress origin,
                         NavPreference preference) { 
        // The context goes to NavstarRequest; origin and preference are stored as given, without
        // null checks.
        super(context);
        this.origin = origin;
        this.preference = preference;
    }



    /**
     * Returns the origin value.
     * @return ProxyAddress
     */
    public ProxyAddress getOrigin() {
        return this.origin;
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
