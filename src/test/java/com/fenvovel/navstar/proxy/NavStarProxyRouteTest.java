/*
 * Exercises the route calls of the shared proxy. Each result's start and end are checked through
 * assertRoute, which takes the origin coordinates and then the destination coordinates. As the
 * expected values show, A is 37.40,-122.00 and B is 37.40,-121.80. Many tests first call
 * session(), which starts a session toward B, so calls given only an origin or measurements route
 * to B. Later calls such as selectAlternateRoute, retrieveLastResult or findReverseRoute read what
 * earlier calls on the same context left in that session.
 */
package com.fenvovel.navstar.proxy;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavRoute;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavSegment;
import com.fenvovel.navstar.proxy.facade.RoutePosition;
import com.fenvovel.navstar.proxy.route.AlternateRouteResponse;
import com.fenvovel.navstar.proxy.route.BetterDynamicRouteRequest;
import com.fenvovel.navstar.proxy.route.DeviationRouteRequest;
import com.fenvovel.navstar.proxy.route.DynamicAlternateRouteRequest;
import com.fenvovel.navstar.proxy.route.DynamicRouteRequest;
import com.fenvovel.navstar.proxy.route.RouteResponse;
import com.fenvovel.navstar.proxy.route.StaticAlternateRouteRequest;
import com.fenvovel.navstar.proxy.route.StaticRouteRequest;
import com.fenvovel.navstar.stub.NavStarStubServer;
import com.televigation.proxycommon.ProxyAddress;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NavStarProxyRouteTest extends StandInCase
{
    /** A session to B, as startSession leaves it. */
    private static TnContext session()
    {
        TnContext context = context();
        assertTrue(proxy.startSession(context, B).isSuccess());
        return context;
    }

    @Test
    public void createNavStarProxyUsesTheConfiguredEndpoint() throws Exception
    {
        String host = NavStarProxyConfig.getProperty("host");
        // The port is the text after the colon in the configured host, e.g. 8080 from
        // localhost:8080, so the no-argument factory reaches this server.
        NavStarStubServer configured = new NavStarStubServer(
                Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        configured.start();
        try
        {
            NavResult result = NavFactory.createNavStarProxy().findRoute(context(), A, B,
                    new NavPreference());
            assertRoute(result, 37.40, -122.00, 37.40, -121.80);
        }
        finally
        {
            // Stopped in finally so the port is free again even when the assertion fails.
            configured.stop();
        }
    }

    @Test
    public void findRouteGoesToTheSessionDestination()
    {
        // Only the origin A is given; the route ends at B, the destination of the session.
        NavResult result = proxy.findRoute(session(), A, new NavPreference());

        NavRoutePath path = assertRoute(result, 37.40, -122.00, 37.40, -121.80);
        double length = meters(37.40, -122.00, 37.40, -121.80);
        assertEquals(length, path.getRouteLength().meters(), 1);
        // The ETA is the length divided by 25 and rounded, so a 17,500 m route would give 700 s;
        // 25 is the road speed in m/s that the locale test reads.
        assertEquals(Math.round(length / 25), path.getEta());
        // The dynamic ETA adds the Main St traffic delay to the plain ETA.
        assertEquals(path.getEta() + MAIN_ST_DELAY, path.getDynamicEta());
        NavRoute route = (NavRoute) result.getRoutes().get(0);
        assertAt(37.40, -121.80, route.getDestination());
        assertAt(37.40, -122.00, route.getOrigin().getPoint());
        NavSegment segment = (NavSegment) path.getSegments().get(0);
        // The edge at index 1 of the first segment holds two points.
        assertEquals(2, segment.getEdge(1).getPoints().size());
    }

    @Test
    public void findRouteFromOriginToDestination()
    {
        TnContext context = context();
        ProxyAddress c = new ProxyAddress(37.50, -121.90);

        // These three calls take both ends explicitly and work on a context with no session. The
        // sessionless call is given c and then A, so its route runs the other way.
        assertRoute(proxy.findRoute(context, A, c, new NavPreference()), 37.40, -122.00, 37.50, -121.90);
        assertRoute(proxy.findRouteStaticSessionless(context, c, A, new NavPreference()),
                37.50, -121.90, 37.40, -122.00);
        assertRoute(proxy.findStaticRoute(new StaticRouteRequest(context, B, null, c)),
                37.40, -121.80, 37.50, -121.90);
    }

    @Test
    public void routeReadsTheSameUnderACommaDecimalLocale()
    {
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma, so this checks that lengths and speeds read the
        // same whatever the default locale is. The old default is restored in finally so that
        // later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            NavRoutePath path = assertRoute(proxy.findRoute(context(), A, B, new NavPreference()),
                    37.40, -122.00, 37.40, -121.80);
            assertEquals(meters(37.40, -122.00, 37.40, -121.80), path.getRouteLength().meters(), 1);
            assertEquals(25, ((NavSegment) path.getSegments().get(0)).getRoadSpeed().mps(), 1e-9);
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }

    @Test(timeout = 60000)
    public void manyCallsGiveTheirConnectionsBack()
    {
        // One more call than the 200 connections that the shared pool holds.
        for (int i = 0; i < 201; i++)
        {
            // A null preference is accepted. The 60000 ms timeout turns a call stuck waiting for a
            // free connection into a failure.
            assertTrue(proxy.findRouteStaticSessionless(context(), A, B, null).isSuccess());
        }
    }

    @Test
    public void findRouteFromMeasurements()
    {
        TnContext context = session();
        List gps = measurements(37.41, -122.01, 37.42, -122.02);

        // The route starts at the last measurement, 37.42,-122.02, and ends at the session
        // destination B.
        NavResult result = proxy.findRoute(context, gps, NavStarProxy.DEFAULT_LATCHED_HEADING, null);
        assertRoute(result, 37.42, -122.02, 37.40, -121.80);
        assertEquals(10, ((NavRoute) result.getRoutes().get(0)).getOrigin().getSpeed().mps(), 1e-9);

        // Here the given destination is used instead of B.
        RouteResponse dynamic = proxy.findDynamicRoute(new DynamicRouteRequest(context, gps, 90, null,
                new ProxyAddress(37.30, -121.90)));
        assertRoute(dynamic, 37.42, -122.02, 37.30, -121.90);
    }

    @Test
    public void staticAlternateRouteHasAlternatePathsAndEarliestCommonEdge()
    {
        TnContext context = session();

        NavResult result = proxy.findAlternateRoute(context, A, new NavPreference());
        NavRoutePath active = assertRoute(result, 37.40, -122.00, 37.40, -121.80);
        NavRoutePath alternate = result.getPreferredAlternateRoutePath();
        // The result holds exactly one alternate path, of two segments, with the same ends as the
        // active path.
        assertEquals(1, result.getAlternateRoutePaths().size());
        assertEquals(2, alternate.getSegments().size());
        assertAt(37.40, -122.00, alternate.getStartLocation());
        assertAt(37.40, -121.80, alternate.getEndLocation());
        NavSegment last = (NavSegment) active.getSegments().get(active.getSegments().size() - 1);
        // The earliest common edge at index 0 is the first edge of the active path's last segment.
        assertEquals(last.getEdges().get(0), result.getEarliestCommonEdge(0));

        // Starts from a new origin, 37.35,-122.00, and still ends at the session destination.
        AlternateRouteResponse request = proxy.findStaticAlternateRoute(
                new StaticAlternateRouteRequest(context, new ProxyAddress(37.35, -122.00), null, 1));
        assertRoute(request, 37.35, -122.00, 37.40, -121.80);
        assertEquals(2, request.getAlternateRoutePath(0, 2).getSegments().size());
    }

    @Test
    public void dynamicAlternateRoute()
    {
        TnContext context = session();
        List gps = measurements(37.41, -122.01);

        NavResult result = proxy.findAlternateRoute(context, gps, 50, new NavPreference());
        assertRoute(result, 37.41, -122.01, 37.40, -121.80);
        assertNotNull(result.getPreferredAlternateRoutePath());

        AlternateRouteResponse response = proxy.findDynamicAlternateRoute(new DynamicAlternateRouteRequest(
                context, gps, 90, new NavPreference(), new RoutePosition(1, 1, 0, 0, 0, 0)));
        assertRoute(response, 37.41, -122.01, 37.40, -121.80);
        assertNotNull(response.getPreferredAlternateRoutePath());
    }

    @Test
    public void betterDynamicAndDeviationRoutes()
    {
        TnContext context = session();
        RoutePosition position = new RoutePosition(1, 1, 0, 0, 0, 0);

        // Both routes start at the last measurement given and end at B.
        assertRoute(proxy.findBetterDynamicRoute(new BetterDynamicRouteRequest(context,
                measurements(37.41, -122.01), 90, new NavPreference(), position)),
                37.41, -122.01, 37.40, -121.80);
        assertRoute(proxy.findDeviationRoute(new DeviationRouteRequest(context,
                measurements(37.43, -122.03), 90, new NavPreference(), position)),
                37.43, -122.03, 37.40, -121.80);
    }

    @Test
    public void reverseRouteAndSelectOrigin()
    {
        TnContext context = session();
        // findReverseRoute returns the reverse of this route, B to A.
        assertTrue(proxy.findRoute(context, A, null).isSuccess());

        assertRoute(proxy.findReverseRoute(context), 37.40, -121.80, 37.40, -122.00);

        NavResult origin = proxy.selectOrigin(context, measurements(37.41, -122.01, 37.42, -122.02),
                0, 1, null);
        assertRoute(origin, 37.42, -122.02, 37.40, -122.00);
    }

    @Test
    public void selectAlternateRouteOrRoutePath()
    {
        TnContext context = session();
        NavRoutePath alternate = proxy.findAlternateRoute(context, A, null)
                .getPreferredAlternateRoutePath();

        // selectAlternateRoute makes the alternate found above the active path: the result has the
        // alternate's ETA and its two segments.
        NavRoutePath selected = assertRoute(proxy.selectAlternateRoute(context),
                37.40, -122.00, 37.40, -121.80);
        assertEquals(alternate.getEta(), selected.getEta());
        assertEquals(2, selected.getSegments().size());

        // Alternates are found again before selectRoute, and the route selected by id 2 comes back
        // with id 2.
        proxy.findAlternateRoute(context, A, null);
        RouteResponse route = proxy.selectRoute(context, 2);
        assertEquals(2, assertRoute(route, 37.40, -122.00, 37.40, -121.80).getId());
    }

    @Test
    public void retrieveLastResultAndSegments()
    {
        TnContext context = session();
        NavPreference viaC = new NavPreference();
        // The via point C splits the route into two segments, and the second one starts at C.
        viaC.setViaPoints(Arrays.asList(new ProxyAddress(37.50, -121.90)));
        NavResult found = proxy.findRoute(context, A, viaC);
        int routeId = ((NavRoute) found.getRoutes().get(0)).getId();

        NavRoutePath last = assertRoute(proxy.retrieveLastResult(context, routeId, 1),
                37.40, -122.00, 37.40, -121.80);
        assertEquals(found.getPreferredActiveRoutePath().getEta(), last.getEta());

        // Only the second segment comes back here, starting at C. With 0 in the same argument
        // place, as below, both segments come back.
        NavRoutePath second = proxy.retrieveSegmentsFromSession(context, routeId, 1, 1, 1, false)
                .getPreferredActiveRoutePath();
        assertEquals(1, second.getSegments().size());
        assertAt(37.50, -121.90, second.getStartLocation());
        assertEquals(2, proxy.retrieveSegmentsFromSession(context, routeId, 1, 0, 1)
                .getPreferredActiveRoutePath().getSegments().size());
    }
}
