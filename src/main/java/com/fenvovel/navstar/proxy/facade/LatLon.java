package com.fenvovel.navstar.proxy.facade;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Coordinate pair in degrees, immutable once built.
 */
public class LatLon 
{
    private final double lat;
    private final double lon;
    
    public LatLon(double lat, double lon)
    {
        // Passes true, so this constructor keeps the coordinates exactly as given, with no
        // clamping or wrapping.
        this(lat, lon, true);
    }
    
    /**
     * This constructor intializes a LatLon with the supplied coordinates (in degrees).
     * When clamp is false, latitude is clamped to [-90,90] and longitude is
     * normalized to [-180,180]; when clamp is true, the coordinates are kept as given.
     * 
     * @param lat the latitude in degrees.
     * @param lon the longitude in degrees.
     * @param clamp false to normalize the coordinates, true to keep them unchanged. 
     */
    public LatLon(double lat, double lon, boolean clamp)
    {
        if (!clamp)
        {
            
            if (lat < -90 )
            {
                lat = -90 ;
            }
            else if(lat > 90 )
            {
                lat = 90;
            }
            
            // Shifts longitude by whole turns: 540 becomes 180, -190 becomes 170, 190 becomes
            // -170. Both -180 and 180 are left as they are.
            while (lon < -180)
            {
                lon += 360;
            }
            
            while(lon > 180)
            {
                lon -= 360;
            }            
        }
        this.lat = lat;
        this.lon = lon;
    }
    
    public double lat()
    {
        return lat;
    }
    
    public double lon()
    {
        return lon;
    }
    
    public double distanceFrom(LatLon params)
    {
        // Planar distance in degrees, not great-circle: (0,0) to (3,4) gives 5. Longitude does not
        // wrap, so 179 and -179 come out 358 apart.
        return Math.sqrt( Math.pow( lat - params.lat, 2) +  Math.pow(lon - params.lon, 2));
    }
    
    public String toString() 
    {
        StringBuffer buf = new StringBuffer();
        buf.append(lat).append(',').append(lon);        
        return buf.toString();        
    }
    
    /**
     * Determines whether two pairs of latitude/longitude are equal.
     * 
     * @param obj specifies the other object.
     * 
     * @return true if both objects represent the same latitude/longitude, false otherwise.
     */
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof LatLon))
        {
            return false;
        }
        
        if (this == obj)
        {
            return true;
        }
        
        LatLon that = (LatLon) obj;
        // Exact double comparison, so values that differ only by rounding are unequal; use compare
        // with a delta for tolerance.
        return new EqualsBuilder()
            .append(lat, that.lat)
            .append(lon, that.lon)
            .isEquals();
    }
    
    /**
     * Provides a default hashcode calculation for this object.
     */
    public int hashCode() 
    {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        return new HashCodeBuilder(17, 37)
            .append(lat)
            .append(lon)
            .toHashCode();
    }
    
    /**
     * Compares this object with another by latitude, then longitude.
     * 
     * @param obj the LatLon to compare this one with.
     * 
     * @return a negative value if less than, 0 if equals, and a positive value if greater than.
     */
    public int compareTo(LatLon obj)
    {
        // A null argument throws NullPointerException.
        return new CompareToBuilder()
            .append(lat, obj.lat)
            .append(lon, obj.lon)
            .toComparison();
    }
    
    /**
     * Compares this lat/lon with another.
     * 
     * @param obj object to be compared.
     * @param delta indicates the maximum delta threshold for equality.  A delta of
     * 0 forces strict equality.
     * 
     * @return true if the objects are equal.
     */
    public boolean compare(LatLon obj, double delta)
    {
        if (obj == null)
        {
            return false;
        }
        
        // First check reference equality:
        if (this == obj)
        {
            return true;
        }

        if (delta == 0)
        {
            return this.equals(obj);
        }
        
        // Any nonzero delta is measured with distanceFrom, in degrees; a distance equal to delta
        // still counts as equal.
        return (distanceFrom(obj) <= delta);
    }
}
