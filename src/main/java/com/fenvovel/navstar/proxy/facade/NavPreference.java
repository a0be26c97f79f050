package com.fenvovel.navstar.proxy.facade;

import com.fenvovel.cli.client.CliTransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class lists route calculation preferences.
 */
public class NavPreference {

    /**
     * [Flag value] Prefer high occupancy vehicle (HOV) lane over other lanes.
     */
    public static final int PREFER_HOV = 0x0002;

    /** [Flag value] Avoid tolls. */
    public static final int MINIMIZE_TOLLS = 0x0004;

    /** [Flag value] Avoid traffic. */
    public static final int AVOID_TRAFFIC = 0x0008;

    /** Default Route Style */
    public static RouteStyle DEFAULT_ROUTE_STYLE = RouteStyle.FASTEST;

    /**
     * Indicates that the decimated geometry should be returned.
     */
    public static final int GETMFIDS_YES = 1;

    /**
     * Indicates that the decimated geometry should NOT be returned.
     */
    public static final int GETMFIDS_NO = 2;

    /**
     * Indicates that the decimated geometry should be returned in the default
     * behaviour.
     */
    public static final int GETMFIDS_DEFAULT = 0;

    /** [Flag value] No filters. */
    public static final int NO_FILTERS = 0x0000;
    
    /** Set the RoadGroupType of the route. Allow the user to set
     *  to either DIRECTION or MULTI_SEGMENT.
     */
    private RoadGroupType roadGroupType;


    /** No avoid IDs. */
    public static final List NO_AVOID_IDS = new ArrayList();

    /** No route ID. */
    public static final int NO_ROUTE_ID = -1;

    /**
     * Null when built with the routeId constructor. Otherwise it starts as DEFAULT_ROUTE_STYLE,
     * read at construction time, so later changes to that static affect only instances created
     * afterwards.
     */
    private RouteStyle style;

    /**
     * Holds the empty NO_AVOID_IDS list after the default constructor and null after the routeId
     * constructor, so readers must handle both.
     */
    private List avoidIDs;

    /**
     * Bitmask of the flag constants. They are distinct powers of two, so combine them with OR:
     * PREFER_HOV | AVOID_TRAFFIC = 0x000A. A value of 0 is the same as NO_FILTERS.
     */
    private int filters;

    /**
     * Neither constructor sets this, so it stays null until setViaPoints is called.
     */
    private List viaPoints;

    /**
     * Null until set. The setter stores the caller's array reference.
     */
    private boolean[] viaPointStatus = null;

    private int routeId = NO_ROUTE_ID;

    private boolean needDecimated;

    /**
     * Always one of the GETMFIDS_* values. It starts at GETMFIDS_DEFAULT, and the setter can only
     * move it to YES or NO.
     */
    private int setting_getmfid = GETMFIDS_DEFAULT;

    private boolean suggestRoute = false;

    private boolean trip = false;

    /**
     * The only key this class writes is USER_DEVIATION. The object is serialized by
     * getAssistInfoStr.
     */
    private JSONObject assistInfo = new JSONObject();

    public static final String USER_DEVIATION = "UD";

    /**
     * Instantiates a new nav preference.
     */
    public NavPreference() {
        // The default constructor leaves routeId at NO_ROUTE_ID and gives a complete set of
        // defaults.
        this.style = DEFAULT_ROUTE_STYLE;
        this.avoidIDs = NO_AVOID_IDS;
        this.filters = NO_FILTERS;
        this.routeId = NO_ROUTE_ID;
        this.needDecimated = false;
        this.roadGroupType = RoadGroupType.DIRECTION;
    }

    /**
     * Instantiates a new nav preference.
     * 
     * @param routeId
     *            the route id
     */
    public NavPreference(int routeId) {
        this.routeId = routeId;
        // Unlike the default constructor, style and avoid IDs are left null here, so
        // getRouteStyle, getStyle and getAvoidIds return null until set.
        this.style = null;
        this.filters = NO_FILTERS;
        this.avoidIDs = null;
        this.needDecimated = false;
        this.roadGroupType = RoadGroupType.DIRECTION;
    }

    /**
     * Gets the route style.
     * 
     * @return the route style
     */
    public RouteStyle getRouteStyle() {
        return style;
    }

    /**
     * Gets the filters.
     * 
     * @return the filters
     */
    public int getFilters() {
        return filters;
    }

    /**
     * Gets the route id.
     * 
     * @return the route id
     */
    public int getRouteId() {
        return routeId;
    }

    /**
     * Gets the Avoid IDs. By default, getAvoidIds().size() returns 0. The true
     * value will be set only when you setAvoidIDs() or init NavPreference in
     * this way: new NavPreference(). Else the value will be null.
     * 
     * @return The list of avoid IDs. 0 means not set avoid IDs.
     */
    public List getAvoidIds() {
        return this.avoidIDs;
    }

    /**
     * Only GETMFIDS_YES and GETMFIDS_NO are accepted. Any other value, including GETMFIDS_DEFAULT,
     * leaves the current setting unchanged, so once set it cannot be put back to the default.
     */
    public void setSettingGetMFID(int setting_getmfid) {
        if (setting_getmfid == GETMFIDS_YES) {
            this.setting_getmfid = GETMFIDS_YES;
        } else if (setting_getmfid == GETMFIDS_NO) {
            this.setting_getmfid = GETMFIDS_NO;
        }
    }

    public int getSettingGetMFID() {
        return this.setting_getmfid;
    }

    /**
     * Set the Avoid IDs to a list of IDs.
     * 
     * @param avoidIDs
     *            the list of avoid IDs
     */
    public void setAvoidIDs(List avoidIDs) {
        this.avoidIDs = avoidIDs;
    }

    /**
     * Checks if is need decimated.
     * 
     * @return true, if is need decimated
     */
    public boolean isNeedDecimated() {
        return needDecimated;
    }

    /**
     * Sets the need decimated.
     * 
     * @param needDecimated
     *            the new need decimated
     */
    public void setNeedDecimated(boolean needDecimated) {
        this.needDecimated = needDecimated;
    }

    /**
     * Gets the style.
     * 
     * @return the style
     */
    public RouteStyle getStyle() {
        // Reads the same field as getRouteStyle.
        return style;
    }

    /**
     * Sets the style.
     * 
     * @param style
     *            the new style
     */
    public void setStyle(RouteStyle style) {
        this.style = style;
    }

    /**
     * Sets the filters.
     * 
     * @param filters
     *            the new filters
     */
    public void setFilters(int filters) {
        this.filters = filters;
    }

    /**
     * Gets the requested road group type for this route.
     * 
     * @return the road group type for this route.
     */
    public RoadGroupType getRoadGroupType() {
        return roadGroupType;
    }

    /**
     * Sets the requested road group type for this route.
     * 
     * @param rgt
     *            the road group type for a route.
     */
    public void setRoadGroupType(RoadGroupType rgt) {
        roadGroupType = rgt;
    }

    /**
     * Gets the via points.
     * 
     * @return the via points
     */
    public List getViaPoints() {
        return viaPoints;
    }

    /**
     * Sets the via points.
     * 
     * @param viaPoints
     *            the new via points
     */
    public void setViaPoints(List viaPoints) {
        this.viaPoints = viaPoints;
    }

    public boolean[] getViaPointState() {
        return this.viaPointStatus;
    }

    public void setViaPointState(boolean[] viaPointState) {
        this.viaPointStatus = viaPointState;
    }

    /**
     * Set and/or clear the route suggestion flag.
     * This flag is used to tell the server that the current request is to
     * compute a suggested route, based on user input. 
     * @param value - the flag to turn on (value= true)
     *          or off (value= false)
     */
    public void setSuggestRoute(boolean value) {
        this.suggestRoute = value;
    }

    /**
     * Returns the status of the suggestRoute flag.
     * @return boolean - the suggestRoute flag indicating if the request is to compute
     *          a suggested route.
     */
    public boolean isSuggestRoute() {
        return this.suggestRoute;
    }

    /**
     * @return the assist info as a JSON string
     */
    public String getAssistInfoStr() {
        // Gives the text of an empty JSON object unless setForceDeviationFlag has stored a value.
        return assistInfo.toString();
    }

    /**
     * If the flag is true, this would be a Trip route computation.
     * 
     * @param trip
     */
    public void setTrip(boolean trip) {
        this.trip = trip;
    }

    /**
     * @return true/false
     */
    public boolean isTrip() {
        return this.trip;
    }

    /**
     * Sets the forced deviation flag. It is used to indicate that the guide is
     * to act as if it is now deviated. The default value (false) would work
     * for most cases.
     * 
     * @param value
     *            - the flag to turn on or off.
     */
    public void setForceDeviationFlag(boolean value) {
        // A JSONException is recorded through a CliTransaction and then swallowed, so the caller
        // is never told the flag was not stored.
        try {
            this.assistInfo.put(USER_DEVIATION, value);
        } catch (JSONException e) {
            CliTransaction transaction = new CliTransaction("MODULE");
            transaction.setFunctionName("setForceDeviationFlag");
            transaction.addData("EXCEPTION",
                    "NavPreference setForceDeviationFlag error:&&ErrorMsg=" + e.getMessage());
            transaction.complete();
        }
    }

    /**
     * Returns the value of the forced deviation flag.
     * 
     * @return boolean - value of forced deviation flag.
     */
    public boolean getForceDeviationFlag() {
        try {
            // Any JSONException while reading is mapped to false, which matches the documented
            // default.
            return this.assistInfo.getBoolean(USER_DEVIATION);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The Class RouteStyle.
     */
    public static class RouteStyle {

        /** The Constant FASTEST. */
        public static final RouteStyle FASTEST = new RouteStyle("FASTEST", 1);

        /** The Constant SHORTEST. */
        public static final RouteStyle SHORTEST = new RouteStyle("SHORTEST", 2);

        /** The Constant AVOID_HWY. */
        public static final RouteStyle AVOID_HWY = new RouteStyle("AVOID_HWY", 3);

        /** The Constant NO_HWY. */
        public static final RouteStyle NO_HWY = new RouteStyle("NO_HWY", 4);

        /** The Constant PREFER_HWY. */
        public static final RouteStyle PREFER_HWY = new RouteStyle("PREFER_HWY", 5);

        /** The Constant EASIEST. */
        public static final RouteStyle EASIEST = new RouteStyle("EASIEST", 6);

        /**
         * PEDESTRIAN, id 7, is the highest id that getRouteStyle maps.
         */
        public static final RouteStyle PEDESTRIAN = new RouteStyle("PEDESTRIAN", 7);

        private final String name;

        private final int id;

        /**
         * Instantiates a new route style.
         * 
         * @param name
         *            the name
         * @param id
         *            the id
         */
        private RouteStyle(String name, int id) {
            // The constructor is private, so the constants above are the only instances and styles
            // can be compared with ==.
            this.name = name;
            this.id = id;
        }

        /**
         * Id.
         * 
         * @return the int
         */
        public int id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }

        /**
         * Returns the constant name, e.g. "FASTEST" for FASTEST.
         */
        public String toString() {
            return name();
        }

        /**
         * Gets the route style.
         * 
         * @param id
         *            the id
         * 
         * @return the route style
         */
        public static RouteStyle getRouteStyle(int id) {
            // Ids 1 to 7 map to their constants. Any other id, including 0 or a negative one,
            // falls back to FASTEST without an error.
            switch (id) {
            case 1:
                return FASTEST;
            case 2:
                return SHORTEST;
            case 3:
                return AVOID_HWY;
            case 4:
                return NO_HWY;
            case 5:
                return PREFER_HWY;
            case 6:
                return EASIEST;
            case 7:
                return PEDESTRIAN;
            }
            return FASTEST;
        }
    }

}
