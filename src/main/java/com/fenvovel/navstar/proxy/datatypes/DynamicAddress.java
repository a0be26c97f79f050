package com.fenvovel.navstar.proxy.datatypes;

/**
 * An address given by coordinates in degrees together with its street, cross street, label and
 * note, for example a via point of a route. Immutable once built.
 */
public class DynamicAddress
{
    private final double lat;
    private final double lon;
    private final String street;
    private final String xstreetName;
    private final String label;
    private final String note;

    public DynamicAddress(double lat, double lon, String street, String xstreetName,
            String label, String note)
    {
        this.lat = lat;
        this.lon = lon;
        this.street = street;
        this.xstreetName = xstreetName;
        this.label = label;
        this.note = note;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLon()
    {
        return lon;
    }

    public String getStreet()
    {
        return street;
    }

    public String getXstreetName()
    {
        return xstreetName;
    }

    public String getLabel()
    {
        return label;
    }

    public String getNote()
    {
        return note;
    }
}
