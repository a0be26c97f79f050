package com.fenvovel.navstar.proxy;

import com.fenvovel.navstar.proxy.facade.ServerParam;
import com.fenvovel.navstar.proxy.webservice.NavStarProxyEndpoint;

public class NavFactory
{
    /**
     * Returns the shared NavStarProxyEndpoint instance.
     * 
     * @return a NavStarProxyEndpoint object.
     */
    public static NavStarProxy createNavStarProxy()
    {       
        // Returns the shared endpoint rather than a new one; use the ServerParam overload to get a
        // separate instance.
        return NavStarProxyEndpoint.getInstance();
    }

    /**
     * Creates a NavStarProxyEndpoint using given server parameters.
     * 
     * @param serverParam the server parameters.
     * 
     * @return a NavStarProxyEndpoint object.
     */
    public static NavStarProxy createNavStarProxy(final ServerParam serverParam)
    {
        // Builds a fresh endpoint on every call.
        return new NavStarProxyEndpoint(serverParam);
    }
}
