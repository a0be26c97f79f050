/*
 * Immutable record of one position measurement: coordinates turned into a LatLon, speed, heading,
 * error size, and both the time of the fix and the time it was received, with a multi-line
 * toString.
 */
package com.fenvovel.navstar.proxy.facade;

public class NavMeasurement
{
    private final LatLon position;
    
    private final double heading;
    
    private final NavRoadSpeed speed;
    
    private final double error;
    
    private final long time;
    
    private final long receivedTime;
    
    public NavMeasurement(final double lat,
            final double lon,
            final NavRoadSpeed speed, 
            final double heading, 
            final double error,
            final long time,
            final long receivedTime)
    {
        // The two-argument LatLon constructor passes clamp true, which keeps lat and lon exactly
        // as given; for example, 95 stays 95.
        this.position = new LatLon(lat, lon);
        this.speed = speed;
        this.heading = heading;
        this.error = error;
        this.time = time;
        this.receivedTime = receivedTime;
    }
    
    public LatLon getPosition()
    {
        return position;
    }
    
    public double getHeading()
    {
        return heading;
    }
    
    public NavRoadSpeed getSpeed()
    {
        return speed;
    }
    
    /**
     * Returns the error passed to the constructor; the getter and field names differ.
     */
    public double getErrorSize()
    {
        return error;
    }
    
    public long getTime()
    {
        return time;
    }
    
    public long getReceivedTime()
    {
        return receivedTime;
    }

    public String toString() 
    {
        StringBuffer buf = new StringBuffer();
        // Needs a non-null speed, since it calls speed.toString().
        buf.append("NavMeasurement:\n"
                   + "position:" + position.toString() + "\n"
                   + "speed:" + speed.toString() + "\n"
                   + "heading:" + heading + "\n"
                   + "error:" + error + "\n"
                   + "time:" + time + "\n"
                   + "receivedTime" + receivedTime);        
        return buf.toString();        
    }
}
