package com.fenvovel.navstar.proxy.traffic;

/**
 * A traffic incident reported along the route.
 */
public class TrafficAlert {

    private String  id = null;
    private String  type = null;
    private String  description = null;
    private String  roadName = null;
    private String  crossStreet = null;
    private String  language = null;
    private String  country = null;
    /**
     * Latitude and longitude are whole numbers as the server sends them.
     */
    private int     latitude = 0;
    private int     longitude = 0;
    private int     severity = 0;
    private int     numLanesClosed = 0;
    private int     edgeId = -1;
    private boolean avoidPrompt = false;

    /**
     * Returns the id of the alert
     * @return  alert id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the incident type
     * @return  incident type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the incident type
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the description of the incident
     * @return  description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the name of the road the incident is on
     * @return  road name
     */
    public String getRoadName() {
        return roadName;
    }

    /**
     * Sets the road name
     * @param roadName
     */
    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * Returns the nearest cross street
     * @return  cross street
     */
    public String getCrossStreet() {
        return crossStreet;
    }

    /**
     * Sets the cross street
     * @param crossStreet
     */
    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    /**
     * Returns the language of the texts
     * @return  language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the language
     * @param language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the country of the incident
     * @return  country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the country
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the latitude of the incident
     * @return  latitude
     */
    public int getLatitude() {
        return latitude;
    }

    /**
     * Sets the latitude
     * @param latitude
     */
    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the longitude of the incident
     * @return  longitude
     */
    public int getLongitude() {
        return longitude;
    }

    /**
     * Sets the longitude
     * @param longitude
     */
    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the severity of the incident
     * @return  severity
     */
    public int getSeverity() {
        return severity;
    }

    /**
     * Sets the severity
     * @param severity
     */
    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * Returns the number of closed lanes
     * @return  number of closed lanes
     */
    public int getNumLanesClosed() {
        return numLanesClosed;
    }

    /**
     * Sets the number of closed lanes
     * @param numLanesClosed
     */
    public void setNumLanesClosed(int numLanesClosed) {
        this.numLanesClosed = numLanesClosed;
    }

    /**
     * Returns the id of the route edge the incident lies on
     * @return  edge id
     */
    public int getEdgeId() {
        return edgeId;
    }

    /**
     * Sets the edge id
     * @param edgeId
     */
    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    /**
     * Indicates whether the user should be asked before the incident is avoided.
     * @return  avoid prompt
     */
    public boolean isAvoidPrompt() {
        return avoidPrompt;
    }

    /**
     * Sets the avoid prompt
     * @param avoidPrompt
     */
    public void setAvoidPrompt(boolean avoidPrompt) {
        this.avoidPrompt = avoidPrompt;
    }
}
