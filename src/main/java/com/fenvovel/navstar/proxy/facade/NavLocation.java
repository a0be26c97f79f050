/*
 * Mutable snapshot of a position: a LatLon point, a road speed, a heading and a time, each of
 * which can be replaced through its setter after construction.
 */
package com.fenvovel.navstar.proxy.facade;

public class NavLocation
{
    private LatLon point;
    
    private NavRoadSpeed speed;
    
    /**
     * Heading and time are plain longs; this class does not check their units or range.
     */
    private long heading;
    
    private long time;
    
    public NavLocation(
            LatLon point, 
            NavRoadSpeed speed,
            long heading,
            long time)
    {
        // Stores the references as given; the point and speed objects are not copied.
        this.point = point;
        this.speed = speed;
        this.heading = heading;
        this.time = time;
    }
    
    public long getHeading()
    {
        return heading;
    }
    
    public void setHeading(long heading)
    {
        this.heading = heading;
    }
    
    public LatLon getPoint()
    {
        return point;
    }
    
    public void setPoint(LatLon point)
    {
        this.point = point;
    }
    
    public NavRoadSpeed getSpeed()
    {
        return speed;
    }
    
    public void setSpeed(NavRoadSpeed speed)
    {
        this.speed = speed;
    }
    
    public long getTime()
    {
        return time;
    }
    
    public void setTime(long time)
    {
        this.time = time;
    }
}
