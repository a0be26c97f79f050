package com.fenvovel.navstar.proxy;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.LatLon;
import com.fenvovel.navstar.proxy.facade.NavMeasurement;
import com.fenvovel.navstar.proxy.facade.NavRoadSpeed;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.ServerParam;
import com.fenvovel.navstar.proxy.facade.Unit;
import com.fenvovel.navstar.proxy.route.RouteResponse;
import com.fenvovel.navstar.stub.NavStarStubServer;
import com.televigation.proxycommon.ProxyAddress;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the stand-in server on a free localhost port and gives each test its own login, so that
 * its session is its own. A and B lie on Main St, where incidents.csv puts INC-1 (severity 3),
 * INC-2 (2) and INC-4 (1) within reach of the straight route; INC-3 and INC-5 are far from it.
 */
public abstract class StandInCase
{
    protected static final ProxyAddress A = new ProxyAddress(37.40, -122.00);
    protected static final ProxyAddress B = new ProxyAddress(37.40, -121.80);

    /** Delay of INC-1, INC-2 and INC-4 at 60 s per point of severity. */
    protected static final long MAIN_ST_DELAY = 360;

    protected static NavStarStubServer server;
    protected static NavStarProxy proxy;
    private static int logins;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = new NavStarStubServer(0);
        server.start();
        proxy = NavFactory.createNavStarProxy(new ServerParam(
                "http://localhost:" + server.getPort() + NavStarStubServer.PATH, 5000));
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }

    protected static TnContext context()
    {
        TnContext context = new TnContext();
        context.addProperty("login", "user" + (++logins));
        return context;
    }

    protected static List measurements(double... latLons)
    {
        NavMeasurement[] list = new NavMeasurement[latLons.length / 2];
        for (int i = 0; i < list.length; i++)
        {
            list[i] = new NavMeasurement(latLons[2 * i], latLons[2 * i + 1],
                    new NavRoadSpeed(10, Unit.Speed.MPS), 90, 5, 1000 + i, 1000 + i);
        }
        return Arrays.asList(list);
    }

    /** Great-circle meters. */
    protected static double meters(double lat1, double lon1, double lat2, double lon2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    protected static void assertAt(double lat, double lon, LatLon point)
    {
        assertEquals(lat, point.lat(), 1e-6);
        assertEquals(lon, point.lon(), 1e-6);
    }

    /** A successful route whose preferred path runs from (lat1, lon1) to (lat2, lon2). */
    protected static NavRoutePath assertRoute(RouteResponse response, double lat1, double lon1, double lat2,
            double lon2)
    {
        assertTrue(response.getStatus().getMessage(), response.isSuccess());
        NavRoutePath path = response.getPreferredActiveRoutePath();
        assertFalse(path.getSegments().isEmpty());
        assertFalse(path.getSummaryGroups().isEmpty());
        assertAt(lat1, lon1, path.getStartLocation());
        assertAt(lat2, lon2, path.getEndLocation());
        return path;
    }
}
