/*
 * Reads proxy settings from the navstarproxy resource bundle, which is loaded once when the class
 * initialises. Lookups never throw: a null key, a missing key, an empty value or a bundle that
 * failed to load all yield the caller's default.
 */
package com.fenvovel.navstar.proxy;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NavStarProxyConfig
{
    private static final Logger logger = Logger.getLogger("NavStarProxyConfig");

    public static final String CONFIG_BUNDLE = "navstarproxy";
    
    /**
     * Stays null when loading fails; the static block only logs that case.
     */
    private static ResourceBundle res;
    
    static 
    {
        try 
        {
            res = ResourceBundle.getBundle(CONFIG_BUNDLE);
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, 
                    "An exception occurred while retrieving bundle for navstarproxy.  " + 
                    "Check navstarproxy.properties is in the classpath.",
                    e);
        }
        // Also reached after getBundle throws, so that case logs a second warning.
        if (res == null)
        {
            logger.log(Level.WARNING, 
                    "NavStarProperties::System Properties is null.  " + 
                    "Check navstarproxy.properties is in the classpath.");
        }
    }
 
    public static String getProperty(String key)
    {
        // One-argument form returns null when no usable value exists.
        return getProperty(key, null);
    }

    public static String getProperty(String key, String defaultValue)
    {
        String result = defaultValue;
        
        if (key == null)
        {
            return defaultValue;
        }
        
        try
        {
            String translated = null;
            
            try
            {
                // If res is null this throws, and the outer catch logs it and returns the default.
                translated = res.getString(key);
            }
            catch (MissingResourceException mrex)
            {
                // missing key falls back to the default value
            }
            
            // An empty string counts as absent, so a line such as key= in the file gives
            // defaultValue.
            if ((translated != null) && (translated.length() != 0))
            {
                result = translated;
            }
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, 
                    "An exception occurred while retrieving bundle for navstarproxy.  " + 
                    "Check navstarproxy.properties is in the classpath.",
                    e);
        }
        return result;
    }
}
