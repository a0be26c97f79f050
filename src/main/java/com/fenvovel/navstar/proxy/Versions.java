/*
 * Builds the server version string once, when the class loads, from version.properties on the
 * classpath, and serves it through a static getter.
 */
package com.fenvovel.navstar.proxy;

import java.io.InputStream;
import java.util.Properties;

public class Versions
{
    private static final String SERVER_VERSION_FILE = "version.properties";

    //Servlet version/URI prefix
    private String serverVer = "";

    // Server version properties
    private Properties props = new Properties();
    
    /**
     * Created eagerly, so the file is read during class initialisation.
     */
    private static Versions instance = new Versions();
    
    private Versions()
    {
        try
        {
            System.out.println("Reading " + SERVER_VERSION_FILE);
            
            try (InputStream in = Versions.class.getClassLoader()
                    .getResourceAsStream(SERVER_VERSION_FILE))
            {
                // If the file is missing, the stream is null and load throws; the catch below
                // handles that, and serverVer stays empty.
                props.load(in);
            }

            StringBuilder buf = new StringBuilder();
            buf.append(props.getProperty("version.major.number"));
            buf.append(".");
            buf.append(props.getProperty("version.minor.number"));
            buf.append(".");
            buf.append(props.getProperty("version.patch.number"));
            buf.append(".");
            buf.append(props.getProperty("build.number"));
            
            serverVer = buf.toString();
        }
        catch (Exception e)
        {
            // Failures are only printed, so getServerVer returns an empty string.
            e.printStackTrace();
        }
    }

    /**
     * Get the Server Version.
     *
     * Retrieves the version of the server implementation
     * from the server versions properties file.
     *
     * @return the Server Version.
     */
    public static String getServerVer()
    {
        return instance.serverVer;
    }
}
