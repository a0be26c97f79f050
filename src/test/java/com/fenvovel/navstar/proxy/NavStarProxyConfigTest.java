/*
 * Checks two rules of NavStarProxyConfig: a configured value wins even when a default is given,
 * and an absent or null key falls back to the default. Also checks that Versions reports the
 * server version.
 */
package com.fenvovel.navstar.proxy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NavStarProxyConfigTest
{
    @Test
    public void propertiesFallBackToDefaults()
    {
        assertEquals("localhost:8080", NavStarProxyConfig.getProperty("host"));
        assertEquals("60000", NavStarProxyConfig.getProperty("timeout", "1"));
        assertEquals("fallback", NavStarProxyConfig.getProperty("no.such.key", "fallback"));
        assertEquals("fallback", NavStarProxyConfig.getProperty(null, "fallback"));
    }

    @Test
    public void serverVersionComesFromVersionProperties()
    {
        assertEquals("1.0.0.1", Versions.getServerVer());
    }
}
