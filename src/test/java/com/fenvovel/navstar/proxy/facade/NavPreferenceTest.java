/*
 * Checks that each NavPreference setting (style, filters, avoided IDs, via points and their
 * states, forced deviation) travels through the proxy's findRoute to NavStarStubServer and comes
 * back changed in the route. It also reads per-segment navigation info off a route through one via
 * point. Each call of path() or context() takes a fresh login, so no two routes share a server
 * session unless a test keeps one context on purpose, as the deviation test does.
 */
package com.fenvovel.navstar.proxy.facade;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.NavResult;
import com.fenvovel.navstar.proxy.datatypes.DynamicAddress;
import com.fenvovel.navstar.proxy.facade.NavPreference.RouteStyle;
import com.televigation.proxycommon.ProxyAddress;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Preferences and segment navigation info, as a route from the stand-in server carries them. */
public class NavPreferenceTest extends com.fenvovel.navstar.proxy.StandInCase
{
    /**
     * Via point whose street, Park Blvd, the tests expect back as the name of the segment that
     * leads to it.
     */
    private static final DynamicAddress PARK = new DynamicAddress(37.30, -121.90, "Park Blvd",
            "5th Ave", "Stadium", "gate 2");

    /**
     * Finds a sessionless route from A to B under a new login and fails with the server's status
     * message unless it succeeded.
     */
    private static NavRoutePath path(NavPreference preference)
    {
        NavResult result = proxy.findRoute(context(), A, B, preference);
        assertTrue(result.getStatus().getMessage(), result.isSuccess());
        return result.getPreferredActiveRoutePath();
    }

    /**
     * getSegments returns an untyped list, hence the cast.
     */
    private static NavSegment segment(NavRoutePath path, int index)
    {
        return (NavSegment) path.getSegments().get(index);
    }

    @Test
    public void styleAndFiltersReachTheServer()
    {
        NavRoutePath fastest = path(new NavPreference());
        NavPreference shortest = new NavPreference();
        shortest.setStyle(RouteStyle.SHORTEST);
        NavPreference avoidTraffic = new NavPreference();
        avoidTraffic.setFilters(NavPreference.AVOID_TRAFFIC);

        // The shortest style must take 1.5 times the fastest ETA, within one second;
        // path(shortest) runs a second, separate request for the road type.
        assertEquals(fastest.getEta() * 1.5, path(shortest).getEta(), 1);
        assertEquals(NavRoadType.ARTERY, segment(path(shortest), 0).getRoadType());
        // 360 s is INC-1, INC-2 and INC-4 at severities 3 + 2 + 1 = 6 points × 60 s; the traffic
        // filter drops all of it.
        assertEquals(MAIN_ST_DELAY, fastest.getDelay());
        assertEquals(0, path(avoidTraffic).getDelay());
    }

    @Test
    public void avoidIdsReachTheServer()
    {
        // The first edge of the first segment of a plain route is the one to avoid, once by its
        // numeric ID and once by its traffic ID.
        NavEdge edge = (NavEdge) segment(path(new NavPreference()), 0).getEdges().get(0);
        NavPreference plain = new NavPreference();
        plain.setAvoidIDs(Arrays.asList(Integer.valueOf(edge.getId())));
        NavPreference traffic = new NavPreference();
        traffic.setAvoidIDs(Arrays.asList(edge.getMfid()));

        // Either form of the ID must bend the route into two segments, the first named Detour.
        for (NavPreference avoid : Arrays.asList(plain, traffic))
        {
            NavRoutePath detour = path(avoid);
            assertEquals(2, detour.getSegments().size());
            assertEquals("Detour", segment(detour, 0).getRoadName());
        }
    }

    @Test
    public void viaPointsAndTheirStatesReachTheServer()
    {
        NavPreference via = new NavPreference();
        via.setViaPoints(Arrays.asList(new ProxyAddress(37.50, -121.90), PARK));
        NavResult result = proxy.findRoute(context(), A, B, via);
        NavRoutePath path = result.getPreferredActiveRoutePath();
        assertEquals(3, path.getSegments().size());
        assertEquals("Park Blvd", segment(path, 1).getRoadName());
        // Both via points come back snapped, one per requested point.
        assertEquals(2, result.getSnapedViaPoint().size());

        // Marking the first via point true leaves only PARK on the way, so the route drops to two
        // segments, the first leading to Park Blvd.
        via.setViaPointState(new boolean[] { true, false });
        NavRoutePath rest = path(via);
        assertEquals(2, rest.getSegments().size());
        assertEquals("Park Blvd", segment(rest, 0).getRoadName());
    }

    @Test
    public void forceDeviationIsSentAsAssistInfoWhenARouteIdIsSet()
    {
        // One context for every call here, so startSession, the first route and the change
        // requests share one session.
        TnContext context = context();
        proxy.startSession(context, B);
        NavRoute route = (NavRoute) proxy.findRoute(context, A, new NavPreference()).getRoutes().get(0);
        // A preference built with the route ID makes a change-route request against that route;
        // starting again from A, still on it, gives no deviation.
        NavPreference change = new NavPreference(route.getId());

        NavResult onTrack = proxy.findRoute(context, A, change);
        assertEquals(NavStarConstants.STATUS_NO_DEVIATION, onTrack.getStatusId());

        change.setForceDeviationFlag(true);
        assertTrue(change.getForceDeviationFlag());
        // The force flag travels as assist info in this JSON form; the server then reroutes and
        // hands out the next route ID.
        assertEquals("{\"UD\":true}", change.getAssistInfoStr());
        NavResult rerouted = proxy.findRoute(context, A, change);
        assertTrue(rerouted.isSuccess());
        assertEquals(route.getId() + 1, ((NavRoute) rerouted.getRoutes().get(0)).getId());
    }

    @Test
    public void segmentNavigationInfo() throws Exception
    {
        NavPreference via = new NavPreference();
        via.setViaPoints(Arrays.asList(PARK));
        NavRoutePath path = path(via);
        NavSegment first = segment(path, 0), second = segment(path, 1);

        assertArrayEquals(new String[] { "Origin", "Park Blvd" }, first.getStateList());
        assertEquals("Road 2", first.getTowardInstruction());
        assertEquals("", first.getL2HTurnDirection());
        assertEquals("LEFT", second.getL2HTurnDirection());
        assertEquals(NavRoadTurn.L2L_TURN_LEFT.id(), second.getTurn().id());
        assertArrayEquals(new String[] { "Road 2", "Destination" }, second.getSignPost());
        assertArrayEquals(new String[] { "2" }, second.getExitNumberLabel());
        assertTrue(second.hasTollBooth());

        // Same via point with the NO_HWY style: the second segment then has no toll booth and no
        // exit label.
        via.setStyle(RouteStyle.NO_HWY);
        NavSegment local = segment(path(via), 1);
        assertFalse(local.hasTollBooth());
        assertNull(local.getExitNumberLabel());
    }
}
