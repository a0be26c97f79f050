package com.fenvovel.kernel.util.datatypes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the kernel's context class, which cannot be had here: a set of named properties
 * with a text form that the stand-in NavStar server reads back. It has only the members that the
 * proxy calls.
 */
public class TnContext
{
    private final Map properties = new LinkedHashMap();

    public String getProperty(String name)
    {
        return (String) properties.get(name);
    }

    public void addProperty(String name, String value)
    {
        properties.put(name, value);
    }

    /**
     * The properties as "name=value" pairs separated by ';', in the order they were added.
     */
    public String toContextString()
    {
        StringBuilder buf = new StringBuilder();
        for (Object key : properties.keySet())
        {
            if (buf.length() > 0)
            {
                buf.append(';');
            }
            buf.append(key).append('=').append(properties.get(key));
        }
        return buf.toString();
    }

    public String toString()
    {
        return toContextString();
    }
}
