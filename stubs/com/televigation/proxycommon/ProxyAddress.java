package com.televigation.proxycommon;

/**
 * Stand-in for the proxy-common address class, which cannot be had here: a point given by
 * latitude and longitude in degrees, with no street or cross street. It has only the members
 * that the proxy calls.
 */
public class ProxyAddress
{
    private final double lat;
    private final double lon;

    public ProxyAddress(double lat, double lon)
    {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLon()
    {
        return lon;
    }

    public String getLatString()
    {
        return Double.toString(lat);
    }

    public String getLonString()
    {
        return Double.toString(lon);
    }

    public String getStreet()
    {
        return null;
    }

    public String getXstreetName()
    {
        return null;
    }
}
