/*
 * Checks delay, travel time, the shortest path tree, shape points, environments and traffic alerts
 * through the shared proxy. Most tests begin with onMainSt, which starts a session toward B and
 * finds the route from A. It hands the active path back through the caller's list, so each test
 * can compare traffic figures with that path's ETA and edges.
 */
package com.fenvovel.navstar.proxy;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.CalDelayTimeRequest;
import com.fenvovel.navstar.proxy.facade.CalTravelTimeRequest;
import com.fenvovel.navstar.proxy.facade.LatLon;
import com.fenvovel.navstar.proxy.facade.NavEdge;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavSegment;
import com.fenvovel.navstar.proxy.facade.RoutePosition;
import com.fenvovel.navstar.proxy.traffic.TrafficAlert;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficIdResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficIncidentFilter;
import com.fenvovel.navstar.proxy.traffic.TrafficSegment;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryResponse;
import com.televigation.mapproxy.datatypes.TrafficEdgeID;
import com.televigation.proxycommon.ProxyAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavStarProxyTrafficTest extends StandInCase
{
    private static final RoutePosition START = new RoutePosition(1, 1, 0, 0, 0, 0);

    /** A session whose current route runs A to B along Main St. */
    private static TnContext onMainSt(List<NavRoutePath> path)
    {
        TnContext context = context();
        // The session and route have to exist before the calls that take a route position.
        proxy.startSession(context, B);
        NavResult result = proxy.findRoute(context, A, new NavPreference());
        assertTrue(result.isSuccess());
        // The list is how the path gets back to the caller, because the context is the return
        // value.
        path.add(result.getPreferredActiveRoutePath());
        return context;
    }

    private static List<String> ids(List alerts)
    {
        // Keeps list order, so the assertions also check the order of the alerts.
        List<String> ids = new ArrayList<>();
        for (Object alert : alerts)
        {
            ids.add(((TrafficAlert) alert).getId());
        }
        return ids;
    }

    @Test
    public void delayTimeFromRoutePosition()
    {
        TnContext context = onMainSt(new ArrayList<>());

        // Both overloads, plain arguments and CalDelayTimeRequest, give the Main St delay.
        assertEquals(MAIN_ST_DELAY, proxy.calculateDelayTime(context, 1, 1, 0, 0, 0, 0).getDelayTime());
        assertEquals(MAIN_ST_DELAY,
                proxy.calculateDelayTime(new CalDelayTimeRequest(context, 1, 1, 0, 0, 0, 0)).getDelayTime());
    }

    @Test
    public void travelTimeFromRoutePosition()
    {
        List<NavRoutePath> path = new ArrayList<>();
        TnContext context = onMainSt(path);
        long eta = path.get(0).getEta();

        // With true the delay is added to the path's ETA; with false the plain ETA comes back.
        assertEquals(eta + MAIN_ST_DELAY,
                proxy.calculateTravelTime(context, 1, 1, 0, 0, 0, 0, true).getTravelTime());
        assertEquals(eta, proxy.calculateTravelTime(
                new CalTravelTimeRequest(context, 1, 1, 0, 0, 0, 0, false)).getTravelTime());
    }

    @Test
    public void shortestPathTreeOfARange()
    {
        TnContext context = onMainSt(new ArrayList<>());

        NavResult result = proxy.getSPTByIndex(context, 1, 1, 0, 0);
        // The tree comes back as bytes; for this route they read as its two end coordinates joined
        // by a bar.
        assertEquals("37.4,-122.0|37.4,-121.8", new String(result.getSPT()));
    }

    @Test
    public void shapePointsBetweenTwoAddresses()
    {
        NavResult result = proxy.getPoint(context(), A, new ProxyAddress(37.44, -121.96), new NavPreference());

        List points = result.getPointList();
        // Five points from A to 37.44,-121.96, a step of 0.01 degree in each coordinate, so index
        // 2 is 37.42,-121.98.
        assertEquals(5, points.size());
        assertAt(37.40, -122.00, (LatLon) points.get(0));
        assertAt(37.42, -121.98, (LatLon) points.get(2));
        assertAt(37.44, -121.96, (LatLon) points.get(4));
    }

    @Test
    public void primaryAndDependentEnvironments()
    {
        TnContext context = context();
        context.addProperty("client_version", "7.1");

        TnContext primary = proxy.getPrimaryEnv(context);
        // The primary environment's client_version is the server version from Versions, not the
        // 7.1 that was sent. The traffic environment at index 1 keeps 7.1.
        assertEquals(Versions.getServerVer(), primary.getProperty("client_version"));
        assertEquals("stand-in-1.0", primary.getProperty("server_version"));

        List dependents = proxy.getDependentEnv(context);
        assertEquals(2, dependents.size());
        TnContext traffic = (TnContext) dependents.get(1);
        assertEquals("Traffic", traffic.getProperty("Service"));
        assertEquals("7.1", traffic.getProperty("client_version"));
        assertEquals("incidents:5", traffic.getProperty("data_version"));
    }

    @Test
    public void trafficSummaryAlongTheRoute()
    {
        List<NavRoutePath> path = new ArrayList<>();
        TnContext context = onMainSt(path);

        TrafficSummaryResponse response = proxy.getTrafficSummary(new TrafficSummaryRequest(context, START));
        assertTrue(response.isSuccess());
        // The total delay and the single segment's delay are both the Main St delay, and the
        // segment's travel time is the path ETA plus that delay.
        assertEquals(MAIN_ST_DELAY, response.getTotalDelay());
        assertEquals(3, response.getNumOfAlerts());
        TrafficSegment segment = (TrafficSegment) response.getSegments().get(0);
        assertEquals("Road 1", segment.getName());
        assertEquals(MAIN_ST_DELAY, segment.getDelay());
        assertEquals(path.get(0).getEta() + MAIN_ST_DELAY, segment.getTravelTime());
        assertEquals(90, segment.getPostedSpeed());
        assertEquals(22, segment.getSlowestSpeed());
        assertEquals(List.of("INC-1", "INC-2", "INC-4"), ids(segment.getAlerts()));
        NavEdge edge = (NavEdge) ((NavSegment) path.get(0).getSegments().get(0)).getEdges().get(0);
        assertEquals(1, segment.getTrafficIds().size());
        // The segment lists one traffic id, the one of the first edge of the route's first
        // segment.
        assertTrue(segment.getTrafficIds().contains(edge.getTrafficId()));
    }

    @Test
    public void trafficAlertsByIncidentFilter()
    {
        TnContext context = onMainSt(new ArrayList<>());
        TrafficAlertRequest request = new TrafficAlertRequest(context, START);

        TrafficAlertResponse all = proxy.getTrafficAlerts(request);
        assertEquals(List.of("INC-1", "INC-2", "INC-4"), ids(all.getAlerts()));
        assertEquals(MAIN_ST_DELAY, all.getTotalDelay());
        assertTrue(all.isAvoidPrompt());
        TrafficAlert accident = (TrafficAlert) all.getAlerts().get(0);
        assertEquals("ACCIDENT", accident.getType());
        assertEquals("Main St", accident.getRoadName());
        assertEquals("1st Ave", accident.getCrossStreet());
        // The coordinates arrive as whole numbers, not in degrees.
        assertEquals(3740000, accident.getLatitude());
        assertEquals(-12195000, accident.getLongitude());
        assertEquals(1, accident.getNumLanesClosed());
        assertEquals(1, accident.getEdgeId());

        TrafficIncidentFilter noAccidents = new TrafficIncidentFilter();
        noAccidents.setShowAccidents(false);
        noAccidents.setShowSpeedCameras(false);
        // The filter set on the same request drops INC-1 and INC-4. Only INC-2 remains, and the
        // total delay falls to 120.
        request.setTrafficIncidentFilter(noAccidents);
        TrafficAlertResponse filtered = proxy.getTrafficAlerts(request);
        assertEquals(List.of("INC-2"), ids(filtered.getAlerts()));
        assertEquals(120, filtered.getTotalDelay());
    }

    @Test
    public void trafficIdOfARoutePosition()
    {
        List<NavRoutePath> path = new ArrayList<>();
        TnContext context = onMainSt(path);
        NavEdge edge = (NavEdge) ((NavSegment) path.get(0).getSegments().get(0)).getEdges().get(0);

        TrafficIdResponse response = proxy.findTrafficId(context, 1, 0, 0);
        assertTrue(response.isSuccess());
        // The traffic id is the forward TMC id, the backward TMC id and the map id of the edge's
        // TrafficEdgeID, joined by colons.
        assertEquals(edge.getTrafficId(), response.getMfId());
        TrafficEdgeID id = edge.getMfid();
        assertArrayEquals(response.getMfId().split(":"),
                new String[] { id.getForwardTmcId(), id.getBackwardTmcId(), id.getMapId() });
    }
}
