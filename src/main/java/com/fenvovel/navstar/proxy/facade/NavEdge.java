/*
 * Describes one road edge: a numeric id, a traffic edge id held as a string, its point list and
 * length, and an optional maximum speed that can be set later.
 */
package com.fenvovel.navstar.proxy.facade;

import com.televigation.mapproxy.datatypes.TrafficEdgeID;

import java.util.List;

public final class NavEdge
{
    private final int id;
    private final String mfid; // TrafficEdgeID
    private final List points;
    private NavRoadDistance length;
    private NavRoadSpeed maxSpeed;
    
    public NavEdge(int id, String mfid, List points, NavRoadDistance length)
    {
        this.id = id;
        this.mfid = mfid;
        this.points = points;
        this.length = length;
        // Max speed starts null; callers can add it with setMaxSpeed.
        this.maxSpeed = null;
    }
    
    public NavEdge(int id, String mfid, List points, NavRoadDistance length, NavRoadSpeed maxSpeed)
    {
        this.id = id;
        this.mfid = mfid;
        this.points = points;
        this.length = length;
        this.maxSpeed=maxSpeed;
    }
    

    public NavRoadSpeed getMaxSpeed() 
    {
        return maxSpeed;
    }

    public void setMaxSpeed(NavRoadSpeed maxSpeed) 
    {
        this.maxSpeed = maxSpeed;
    }

    public int getId()
    {
        return id;
    }
    
    public TrafficEdgeID getMfid()
    {
        // Builds a new TrafficEdgeID on each call, and returns null when no traffic id was given.
        if (mfid != null)
        {
            return new TrafficEdgeID(mfid);
        }
        return null;
    }
    
    public String getTrafficId()
    {
        // Raw string form of the same id that getMfid wraps.
        return mfid;
    }
    
    public List getPoints()
    {
        return points;
    }
    
    public NavRoadDistance getLength()
    {
        return length;
    }
}
