package com.televigation.mapproxy.datatypes;

/**
 * Stand-in for the map proxy's traffic edge id, which cannot be had here. It parses the id text
 * that a NavEdge holds, "forwardTmcId:backwardTmcId:mapId"; the parts are split by ':' because
 * the text travels as a comma separated field of the edge. Missing parts read as empty text.
 */
public class TrafficEdgeID
{
    public static final String SEPARATOR = ":";

    private final String forwardTmcId;
    private final String backwardTmcId;
    private final String mapId;

    public TrafficEdgeID(String id)
    {
        String[] parts = id.split(SEPARATOR, -1);
        this.forwardTmcId = parts[0];
        this.backwardTmcId = parts.length > 1 ? parts[1] : "";
        this.mapId = parts.length > 2 ? parts[2] : "";
    }

    public String getForwardTmcId()
    {
        return forwardTmcId;
    }

    public String getBackwardTmcId()
    {
        return backwardTmcId;
    }

    public String getMapId()
    {
        return mapId;
    }
}
