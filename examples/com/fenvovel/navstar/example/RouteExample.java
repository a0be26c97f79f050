/*
 * Runs one route lookup through the proxy and prints the result. A session is started with the
 * destination. findRoute is then given only the origin, so the route runs to the session's
 * destination. On failure the status message is printed and nothing else runs. On success it
 * prints the length, the ETA and each road name of the preferred active path, then asks for the
 * traffic summary of that path.
 */
package com.fenvovel.navstar.example;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.NavFactory;
import com.fenvovel.navstar.proxy.NavResult;
import com.fenvovel.navstar.proxy.NavStarProxy;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavSegment;
import com.fenvovel.navstar.proxy.facade.RoutePosition;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryResponse;
import com.televigation.proxycommon.ProxyAddress;

/**
 * Starts a session, finds a route from an origin to its destination and prints the route and the
 * traffic along it. The proxy goes to the server that navstarproxy.properties names.
 */
public class RouteExample
{
    public static void main(String[] args)
    {
        TnContext context = new TnContext();
        context.addProperty("login", "example");
        NavStarProxy proxy = NavFactory.createNavStarProxy();

        proxy.startSession(context, new ProxyAddress(37.40, -121.80));
        // Must follow startSession on the same context, because this overload takes no
        // destination.
        NavResult result = proxy.findRoute(context, new ProxyAddress(37.40, -122.00), new NavPreference());
        if (result.isFailure())
        {
            System.out.println("No route: " + result.getStatus().getMessage());
            return;
        }
        NavRoutePath path = result.getPreferredActiveRoutePath();
        System.out.println("Length: " + path.getRouteLength().km() + " km");
        System.out.println("ETA: " + path.getEta() + " s");
        // getSegments returns an untyped list, so each element is cast.
        for (Object segment : path.getSegments())
        {
            System.out.println("Road: " + ((NavSegment) segment).getRoadName());
        }

        // The RoutePosition carries the id of the path just found as its second argument.
        TrafficSummaryResponse traffic = proxy.getTrafficSummary(new TrafficSummaryRequest(context,
                new RoutePosition(0, path.getId(), 0, 0, 0, 0)));
        System.out.println("Traffic delay: " + traffic.getTotalDelay() + " s");
        System.out.println("Traffic alerts: " + traffic.getNumOfAlerts());
    }
}
