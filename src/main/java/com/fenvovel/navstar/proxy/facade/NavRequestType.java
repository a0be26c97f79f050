package com.fenvovel.navstar.proxy.facade;

/**
 * This is an enum class representing supported request types.
 */
public class NavRequestType {

    /**
     * Start session.
     */
    public static final NavRequestType START_SESSION = new NavRequestType("START_SESSION",
            "startSessionService", 0);

    /**
     * Dynamic.
     */
    public static final NavRequestType DYNAMIC = new NavRequestType("DYNAMIC", "dynamicRouteService", 1);

    /**
     * Static.
     */
    public static final NavRequestType STATIC = new NavRequestType("STATIC", "staticRouteService", 2);

    /**
     * Static Sessionless.
     */
    public static final NavRequestType STATIC_SESSIONLESS = new NavRequestType("STATIC_SESSIONLESS",
            "staticSessionlessRouteService", 14);

    /**
     * Dynamic alternate.
     */
    public static final NavRequestType DYNAMIC_ALTERNATE = new NavRequestType("DYNAMIC_ALTERNATE",
            "dynamicAlternateRouteService", 3);

    /**
     * Static alternate.
     */
    public static final NavRequestType STATIC_ALTERNATE = new NavRequestType("STATIC_ALTERNATE",
            "staticAlternateRouteService", 4);

    /**
     * Sets the selection origin.
     */
    public static final NavRequestType SET_SELECTION_ORIGIN = new NavRequestType("SET_SELECTION_ORIGIN",
            "setSelectionOriginService", 5);

    /**
     * Request more data.
     */
    public static final NavRequestType REQUEST_MORE_DATA = new NavRequestType("REQUEST_MORE_DATA",
            "requestMoreDataService", 6);

    /**
     * Sets the selection route.
     */
    public static final NavRequestType SET_SELECTION_ROUTE = new NavRequestType("SET_SELECTION_ROUTE",
            "setSelectionRouteService", 7);
    
    /**
     * Unknown.
     */
    public static final NavRequestType UNKNOWN = new NavRequestType("UNKNOWN",
        "unknownService", 8);

    /**
     * Calculate delay time default.
     */
    public static final NavRequestType CALC_DELAY_TIME_DEF = new NavRequestType("CALC_DELAY_TIME_DEF",
            "calcDelayTimeDefaultService", 9);

    /**
     * Calc delay time.
     */
    public static final NavRequestType CALC_DELAY_TIME = new NavRequestType("CALC_DELAY_TIME",
            "calcDelayTimeService", 10);

    /**
     * Calc travel time.
     */
    public static final NavRequestType CALC_TRAVEL_TIME = new NavRequestType("CALC_TRAVEL_TIME",
            "calcTravelTimeService", 11);

    /** Calc static travel time. */
    public static final NavRequestType CALC_STATIC_TRAVEL_TIME = new NavRequestType(
            "CALC_STATIC_TRAVEL_TIME", "calcStaticTravelTimeService", 12);

    /** Calc dynamic travel time. */
    public static final NavRequestType CALC_DYNAMIC_TRAVEL_TIME = new NavRequestType(
            "CALC_DYNAMIC_TRAVEL_TIME", "calcDynamicTravelTimeService", 13);
    
    /**
     * The constant's own name, e.g. "DYNAMIC" for DYNAMIC.
     */
    private final String requestName;
    /**
     * The service name sent for this request type, e.g. "dynamicRouteService" for DYNAMIC.
     */
    private final String requestService;
    private final int id;
    
    /**
     * Instantiates a new nav request type.
     * 
     * @param requestName the request name
     * @param requestService the request service
     * @param id the id
     */
    private NavRequestType(String requestName,String requestService, int id) {
        // The constructor is private, so the constants above are the only instances and request
        // types can be compared with ==.
        this.requestName = requestName;
        this.requestService = requestService;
        this.id = id;
    }

    /**
     * Ids do not follow declaration order: STATIC_SESSIONLESS is declared fourth but carries 14. Do
     * not treat an id as a position in the declaration list.
     */
    public int id() {
        return this.id;
    }

    /**
     * Gets the request name.
     * 
     * @return the request name
     */
    public String getRequestName() {
        return requestName;
    }

    /**
     * Gets the request service.
     * 
     * @return the request service
     */
    public String getRequestService() {
        return requestService;
    }
}
