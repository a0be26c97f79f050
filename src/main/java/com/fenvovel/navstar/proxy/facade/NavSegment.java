package com.fenvovel.navstar.proxy.facade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One maneuver of a route path: its edges, the turn, road attributes, and a JSON string of extra
 * navigation info that is read on demand.
 */
public final class NavSegment {

    /** The id. */
    private final int id;

    /** The edges. */
    private List edges;

    /** The turn. */
    private NavRoadTurn turn;

    /** The is tight turn. */
    private boolean isTightTurn;

    /** The is left side driving. */
    private boolean isLeftSideDriving;

    /** The road type. */
    private NavRoadType roadType;

    /** The road name. */
    private String roadName;

    /** The road alias. */
    private String roadAlias;

    /** The road speed. */
    private NavRoadSpeed roadSpeed;

    /** The length. */
    private NavRoadDistance length;

    /** The heading begin. */
    private int headingBegin;

    /** The heading end. */
    private int headingEnd;

    /** The lane info. */
    private NavLaneInfo laneInfo;

    /** The country. */
    private String country;

    /** The language. */
    private String language;

    /** The exitLabel. */
    private String exitLabel;

    /** The navigation info. */
    private String navInfo = null;

    /**
     * Instantiates a new nav segment.
     * 
     * @param id the id
     */
    public NavSegment(int id) {
        this.id = id;
        this.edges = new ArrayList();
    }

    /**
     * Gets the lane info.
     * 
     * @return the lane info
     */
    public NavLaneInfo getLaneInfo() {
        return laneInfo;
    }

    /**
     * Sets the lane info.
     * 
     * @param laneinfo
     *            the new lane info
     */
    public void setLaneInfo(NavLaneInfo laneinfo) {
        this.laneInfo = laneinfo;
    }

    /**
     * Gets the exit Label.
     * 
     * @return the exitLabel
     */
    public String getExitLabel() {
        return exitLabel;
    }

    /**
     * Sets the exitLabel.
     * 
     * @param exitLabel
     *            the exitLabel to set
     */
    public void setExitLabel(String exitLabel) {
        this.exitLabel = exitLabel;
    }

    /**
     * Gets the language.
     * 
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the language.
     * 
     * @param language
     *            the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Gets the country.
     * 
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the country.
     * 
     * @param country
     *            the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the edges.
     * 
     * @return the edges
     */
    public List getEdges() {
        // Returns the live list, not a copy, so changes made by callers affect this segment and
        // getEdge. NavRoutePath copies the points only when the segment is added.
        return edges;
    }

    /**
     * Gets an edge assigned with given edge id.
     * @param edgeId - edge id to look for
     * @return NavEdge object or null if not found.
     */
    public NavEdge getEdge(int edgeId) {
        // Linear search in which the first edge with the id wins. Returns null when none matches,
        // which NavRoute.setEarliestCommonEdge relies on to keep looking in later segments.
        NavEdge foundEdge = null;
        for (int i = 0; i < edges.size(); i++) {
            NavEdge edge = (NavEdge) edges.get(i);
            if (edge.getId() == edgeId) {
                foundEdge = edge;
                break;
            }
        }
        return foundEdge;
    }

    /**
     * Sets the edges.
     * 
     * @param edges
     *            the new edges
     */
    public void setEdges(List edges) {
        // Copies the argument, so later changes to the caller's list do not reach this segment. A
        // null list throws NullPointerException.
        this.edges = new ArrayList(edges);
    }

    /**
     * Gets the length.
     * 
     * @return the length
     */
    public NavRoadDistance getLength() {
        return length;
    }

    /**
     * Sets the length.
     * 
     * @param length
     *            the new length
     */
    public void setLength(NavRoadDistance length) {
        this.length = length;
    }

    /**
     * Gets the turn.
     * 
     * @return the turn
     */
    public NavRoadTurn getTurn() {
        return turn;
    }

    /**
     * Sets the turn.
     * 
     * @param turn
     *            the new turn
     */
    public void setTurn(NavRoadTurn turn) {
        this.turn = turn;
    }

    /**
     * Gets the road type.
     * 
     * @return the road type
     */
    public NavRoadType getRoadType() {
        return roadType;
    }

    /**
     * Sets the road type.
     * 
     * @param roadType
     *            the new road type
     */
    public void setRoadType(NavRoadType roadType) {
        this.roadType = roadType;
    }

    /**
     * Gets the road speed.
     * 
     * @return the road speed
     */
    public NavRoadSpeed getRoadSpeed() {
        return roadSpeed;
    }

    /**
     * Sets the road speed.
     * 
     * @param roadSpeed
     *            the new road speed
     */
    public void setRoadSpeed(NavRoadSpeed roadSpeed) {
        this.roadSpeed = roadSpeed;
    }

    /**
     * Gets the road name.
     * 
     * @return the road name
     */
    public String getRoadName() {
        return roadName;
    }

    /**
     * Sets the road name.
     * 
     * @param roadName
     *            the new road name
     */
    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * Gets the road alias.
     * 
     * @return the road alias
     */
    public String getRoadAlias() {
        return roadAlias;
    }

    /**
     * Sets the road alias.
     * 
     * @param roadAlias
     *            the new road alias
     */
    public void setRoadAlias(String roadAlias) {
        this.roadAlias = roadAlias;
    }

    /**
     * Checks if is tight turn.
     * 
     * @return <code>true</code> if is tight turn
     */
    public boolean isTightTurn() {
        return isTightTurn;
    }

    /**
     * Sets the tight turn.
     * 
     * @param isTightTurn
     *            the new tight turn
     */
    public void setTightTurn(boolean isTightTurn) {
        this.isTightTurn = isTightTurn;
    }

    /**
     * Checks if is left side driving.
     * 
     * @return <code>true</code> if is left side driving
     */
    public boolean isLeftSideDriving() {
        return isLeftSideDriving;
    }

    /**
     * Sets the left side driving.
     * 
     * @param isLeftSideDriving
     *            the new left side driving
     */
    public void setLeftSideDriving(boolean isLeftSideDriving) {
        this.isLeftSideDriving = isLeftSideDriving;
    }

    /**
     * Gets the heading begin.
     * 
     * @return the heading begin
     */
    public int getHeadingBegin() {
        return headingBegin;
    }

    /**
     * Sets the heading begin.
     * 
     * @param headingBegin
     *            the new heading begin
     */
    public void setHeadingBegin(int headingBegin) {
        this.headingBegin = headingBegin;
    }

    /**
     * Gets the heading end.
     * 
     * @return the heading end
     */
    public int getHeadingEnd() {
        return headingEnd;
    }

    /**
     * Sets the heading end.
     * 
     * @param headingEnd
     *            the new heading end
     */
    public void setHeadingEnd(int headingEnd) {
        this.headingEnd = headingEnd;
    }

    /**
     * Gets the navigation info.
     * 
     * @return the navigation info
     */
    public String getNavInfo() {
        return navInfo;
    }

    /**
     * Sets the navigation info.
     * 
     * @param json JSON object container
     */
    public void setNavInfo(String json) {
        // Stored unparsed. Every accessor below parses it again, so malformed JSON surfaces only
        // when a value is read.
        this.navInfo = json;
    }

    /**
     * Gets the state list.
     * 
     * @return the state list
     * @throws Exception the exception
     */
    public String[] getStateList() throws Exception {
        String value = getNavInfoValue("StateInfo");
        if (value != null) {
            // Unlike getSignPost, an empty value is split too, and "" yields an array of one empty
            // string rather than null. "A:B" yields {"A","B"}; split drops trailing empty parts,
            // so "A:" yields {"A"}.
            String[] states = value.split(":");
            return states;
        }
        return null;
    }

    /**
     * Gets the toward instruction.
     * 
     * @return the toward instruction
     * @throws Exception the exception
     */
    public String getTowardInstruction() throws Exception {
        return getNavInfoValue("TowardIntersection");
    }

    /**
     * Checks for toll booth.
     * 
     * @return true, if successful
     * @throws Exception the exception
     */
    public boolean hasTollBooth() throws Exception {
        // A missing key or null navInfo gives null, which Boolean.valueOf reads as false. Only
        // "true", in any letter case, gives true.
        return Boolean.valueOf(getNavInfoValue("Toll_Flag")).booleanValue();
    }

    /**
     * Gets the l2 h turn direction.
     * 
     * @return the l2 h turn direction
     * @throws Exception the exception
     */
    public String getL2HTurnDirection() throws Exception {
        return getNavInfoValue("TurnSide");
    }

    /**
     * Gets the sign post.
     * 
     * @return the sign post
     * @throws Exception the exception
     */
    public String[] getSignPost() throws Exception {
        String value = getNavInfoValue("SignPostName");
        // Empty and missing values both give null rather than an empty array. The same holds in
        // getExitNumberLabel.
        if (value != null && value.length() > 0) {
            String[] signposts = value.split(":");
            return signposts;
        }
        return null;
    }

    /**
     * Gets the exit number label.
     * 
     * @return the exit number label
     * @throws Exception the exception
     */
    public String[] getExitNumberLabel() throws Exception {

        String value = getNavInfoValue("ExitNumber");
        if (value != null && value.length() > 0) {
            String[] exits = value.split(":");
            return exits;
        }
        return null;
    }

    /**
     * Gets the navigation info value.
     * 
     * @param key the key
     * @return the navigation info value
     * @throws Exception the exception
     */
    private String getNavInfoValue(String key) throws Exception {
        String value = null;
        // Null or empty navInfo yields null without parsing. Otherwise the string is parsed on
        // every call, a missing key gives null, and anything thrown by JSONObject propagates to
        // the caller.
        if (navInfo != null && navInfo.length() > 0) {
            JSONObject json;

            json = new JSONObject(navInfo);

            if (json.has(key)) {
                value = json.getString(key);
            }
        }
        return value;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Needs roadType and length to be set and at least one edge with at least one point;
        // otherwise it throws. A null roadName, alias, country or language prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(roadName);
        sb.append(" | alias ").append(roadAlias);
        sb.append("(").append(this.getRoadType().name()).append(")");
        sb.append("(").append(((NavEdge) edges.get(0)).getPoints().get(0)).append(")");
        sb
                .append(", Length=")
                .append(this.getLength().km())
                .append(" Begin edge heading=")
                .append(this.getHeadingBegin())
                .append(" End edge heading=")
                .append(this.getHeadingEnd())
                .append(" country=").append(this.getCountry())
                .append(" language=").append(this.language);
        return sb.toString();
    }

}
