package com.fenvovel.navstar.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.json.JSONObject;

/**
 * Part of the stand-in NavStar server (see NavStarStubServer). A route of the stand-in: straight
 * legs between its places, one segment and one edge of two points per leg, lengths by great-circle
 * distance and times from a speed that depends on the route style. Incidents from incidents.csv
 * that lie near a segment add their delay to it. No road network is used.
 */
final class StubRoute
{
    /** An incident counts for the nearest segment when it lies within this many meters. */
    static final double NEAR_METERS = 1000;

    /** Seconds of delay per point of incident severity. */
    static final int DELAY_PER_SEVERITY = 60;

    static final int AVOID_TRAFFIC = 0x0008;

    static final List<Incident> INCIDENTS = loadIncidents();

    /** A point of a route: coordinates in degrees, a name, and for an origin its motion. */
    static final class Place
    {
        final double lat;
        final double lon;
        final String name;
        double speed;
        double heading = -1;
        long time;

        Place(double lat, double lon, String name)
        {
            this.lat = lat;
            this.lon = lon;
            this.name = name == null ? "" : name;
        }
    }

    /** One row of incidents.csv. */
    static final class Incident
    {
        String id, type, road, crossStreet, description;
        double lat, lon;
        int severity, lanesClosed;

        int delay()
        {
            return severity * DELAY_PER_SEVERITY;
        }
    }

    /** The routing preferences that a request's PREF carried. */
    static final class Prefs
    {
        String style = "FASTEST";
        int filters;
        List<String> avoidIds = new ArrayList<>();
        List<Place> viaPoints = new ArrayList<>();
        boolean[] viaPointStates;
        boolean multiSegment;
        boolean suggest;

        /** The via points still to visit: a state of true marks one already reached. */
        List<Place> places(Place origin, Place destination)
        {
            List<Place> places = new ArrayList<>();
            places.add(origin);
            for (int i = 0; i < viaPoints.size(); i++)
            {
                if (viaPointStates == null || i >= viaPointStates.length || !viaPointStates[i])
                {
                    places.add(viaPoints.get(i));
                }
            }
            places.add(destination);
            return places;
        }
    }

    /** A leg of a path, sent as one segment holding one edge. */
    static final class Seg
    {
        int id, edgeId, pointId;
        Place from, to;
        String name, mfid;
        double length, time;
        int heading, turn, delay, maxSeverity;
        List<Incident> incidents = new ArrayList<>();
    }

    static final class Path
    {
        final int id;
        String type;
        final List<Place> places;
        final List<Seg> segs = new ArrayList<>();

        Path(int id, String type, List<Place> places)
        {
            this.id = id;
            this.type = type;
            this.places = places;
        }

        /** This path cut to its segments first to last. */
        Path range(int first, int last)
        {
            Path range = new Path(id, type, places);
            range.segs.addAll(segs.subList(first, last + 1));
            return range;
        }

        int delay()
        {
            int delay = 0;
            for (Seg seg : segs)
            {
                delay += seg.delay;
            }
            return delay;
        }

        double time()
        {
            double time = 0;
            for (Seg seg : segs)
            {
                time += seg.time;
            }
            return time;
        }

        double distanceTo(Place p)
        {
            double min = Double.MAX_VALUE;
            for (Seg seg : segs)
            {
                min = Math.min(min, distanceToLeg(p, seg.from, seg.to));
            }
            return min;
        }
    }

    final int id;
    final Place origin;
    final Prefs prefs;
    final List<Path> paths = new ArrayList<>();
    int preferredActive = 1;
    int preferredAlternate = -1;

    /**
     * Routes origin, the via points still to visit and destination; with an alternate, a second
     * path through one detour point.
     */
    StubRoute(int id, Place origin, Place destination, Prefs prefs, boolean withAlternate)
    {
        this.id = id;
        this.origin = origin;
        this.prefs = prefs;
        paths.add(new Path(1, "ACTIVE", avoid(prefs.places(origin, destination))));
        if (withAlternate)
        {
            paths.add(new Path(2, "ALTERNATE", Arrays.asList(origin, detour(origin, destination),
                    destination)));
            preferredAlternate = 2;
        }
        number();
    }

    /** A route of one active path through the given places. */
    StubRoute(int id, Place origin, Prefs prefs, int pathId, List<Place> places)
    {
        this.id = id;
        this.origin = origin;
        this.prefs = prefs;
        paths.add(new Path(pathId, "ACTIVE", places));
        preferredActive = pathId;
        number();
    }

    Path preferred()
    {
        return path(preferredActive);
    }

    Path path(int pathId)
    {
        for (Path path : paths)
        {
            if (path.id == pathId)
            {
                return path;
            }
        }
        return null;
    }

    /** Legs whose edge is avoided (by edge id or traffic edge id) go through a detour point. */
    private List<Place> avoid(List<Place> places)
    {
        List<Place> result = new ArrayList<>();
        result.add(places.get(0));
        for (int i = 1; i < places.size(); i++)
        {
            Place a = places.get(i - 1), b = places.get(i);
            if (prefs.avoidIds.contains(Integer.toString(i))
                    || prefs.avoidIds.contains(mfid(a, b).replace(':', ',')))
            {
                result.add(detour(a, b));
            }
            result.add(b);
        }
        return result;
    }

    /** Ids, lengths, times, turns and incidents of every path's legs. */
    private void number()
    {
        int segId = 0, edgeId = 1, pointId = 1;
        for (Path path : paths)
        {
            int prevHeading = -1;
            for (int i = 1; i < path.places.size(); i++)
            {
                Seg seg = new Seg();
                seg.id = segId++;
                seg.edgeId = edgeId++;
                seg.pointId = pointId;
                pointId += 2;
                seg.from = path.places.get(i - 1);
                seg.to = path.places.get(i);
                seg.name = seg.to.name.length() > 0 ? seg.to.name : "Road " + i;
                seg.mfid = mfid(seg.from, seg.to);
                seg.length = distance(seg.from.lat, seg.from.lon, seg.to.lat, seg.to.lon);
                seg.time = seg.length / (speedKph() / 3.6);
                seg.heading = (int) Math.round(bearing(seg.from, seg.to)) % 360;
                seg.turn = prevHeading < 0 ? 0 : turn(seg.heading - prevHeading);
                prevHeading = seg.heading;
                path.segs.add(seg);
            }
            for (Incident incident : INCIDENTS)
            {
                Place p = new Place(incident.lat, incident.lon, null);
                Seg nearest = null;
                double min = NEAR_METERS;
                for (Seg seg : path.segs)
                {
                    double d = distanceToLeg(p, seg.from, seg.to);
                    if (d <= min)
                    {
                        min = d;
                        nearest = seg;
                    }
                }
                if (nearest != null)
                {
                    nearest.incidents.add(incident);
                    nearest.delay += incident.delay();
                    nearest.maxSeverity = Math.max(nearest.maxSeverity, incident.severity);
                }
            }
        }
    }

    int speedKph()
    {
        switch (prefs.style)
        {
            case "SHORTEST": return 60;
            case "AVOID_HWY": return 50;
            case "NO_HWY": return 40;
            case "PREFER_HWY": return 110;
            case "EASIEST": return 70;
            case "PEDESTRIAN": return 5;
            default: return 90;
        }
    }

    /** NavRoadType id: limited access for highway styles, arterial or local for the others. */
    int roadType()
    {
        switch (prefs.style)
        {
            case "FASTEST": case "PREFER_HWY": return 1;
            case "SHORTEST": case "EASIEST": return 2;
            default: return 3;
        }
    }

    /** NavRoadTurn id of a change of heading in degrees. */
    static int turn(int change)
    {
        int d = ((change % 360) + 540) % 360 - 180;
        int a = Math.abs(d);
        if (a <= 20) return 0;
        if (a > 150) return 4;
        if (d > 0) return a <= 60 ? 1 : 2;
        return a <= 60 ? 7 : 6;
    }

    /** Writes the route elements that UnmarshallerUtil reads: TRI, PS, ES, SS, RS and VPS. */
    void write(Reply reply, List<Path> written)
    {
        Path preferred = written.get(0);
        reply.add(reply.root, "TRI", preferred.segs.size());
        StringBuilder points = new StringBuilder(), edges = new StringBuilder();
        OMElement segments = reply.add(reply.root, "SS", null);
        for (Path path : written)
        {
            for (int i = 0; i < path.segs.size(); i++)
            {
                Seg seg = path.segs.get(i);
                points.append(seg.pointId).append(',').append(seg.from.lat).append(',')
                        .append(seg.from.lon).append('|').append(seg.pointId + 1).append(',')
                        .append(seg.to.lat).append(',').append(seg.to.lon).append('|');
                edges.append(seg.edgeId).append(',').append(seg.mfid).append(",METER,")
                        .append(seg.length).append(',').append(speedKph()).append(',')
                        .append(seg.pointId).append(',').append(seg.pointId + 1).append('|');
                writeSegment(reply, segments, seg, i + 1 < path.segs.size()
                        ? path.segs.get(i + 1).name : "Destination");
            }
        }
        reply.add(reply.root, "PS", points);
        reply.add(reply.root, "ES", edges);

        OMElement route = reply.attr(reply.add(reply.add(reply.root, "RS", null), "RT", null),
                "ID", id);
        reply.attr(route, "TP", prefs.suggest ? "SUGGEST" : "ACTIVE");
        Place end = preferred.places.get(preferred.places.size() - 1);
        OMElement dst = reply.add(route, "DST", null);
        reply.add(dst, "LAT", end.lat);
        reply.add(dst, "LON", end.lon);
        OMElement org = reply.add(route, "ORG", null);
        reply.add(org, "LAT", origin.lat);
        reply.add(org, "LON", origin.lon);
        reply.add(org, "SP", origin.speed);
        reply.add(org, "HD", origin.heading >= 0 ? origin.heading : preferred.segs.get(0).heading);
        reply.add(org, "TM", origin.time);

        OMElement routePaths = reply.add(route, "RPS", null);
        reply.attr(routePaths, "ECE", preferred.segs.get(preferred.segs.size() - 1).edgeId);
        reply.attr(routePaths, "PACRP", preferredActive);
        reply.attr(routePaths, "PALRP", preferredAlternate);
        for (Path path : written)
        {
            OMElement rp = reply.attr(reply.add(routePaths, "RP", null), "ID", path.id);
            reply.attr(rp, "TP", path.type);
            long eta = Math.round(path.time());
            reply.attr(rp, "ETA", eta);
            reply.attr(rp, "DETA", (prefs.filters & AVOID_TRAFFIC) != 0 ? eta : eta + path.delay());
            reply.add(rp, "SS", ids(path.segs, 0, path.segs.size()));
            OMElement groups = reply.add(rp, "GRPS", null);
            if (prefs.multiSegment)
            {
                writeGroup(reply, groups, 0, path.segs.get(path.segs.size() - 1).name,
                        path.segs.get(0).turn, ids(path.segs, 0, path.segs.size()));
            }
            else
            {
                for (int i = 0; i < path.segs.size(); i++)
                {
                    Seg seg = path.segs.get(i);
                    writeGroup(reply, groups, i, seg.name, seg.turn, ids(path.segs, i, i + 1));
                }
            }
        }

        OMElement vps = reply.add(reply.root, "VPS", null);
        for (int i = 1; i < preferred.places.size() - 1; i++)
        {
            OMElement vp = reply.add(vps, "VP", null);
            reply.add(vp, "LAT", preferred.places.get(i).lat);
            reply.add(vp, "LON", preferred.places.get(i).lon);
        }
    }

    private void writeSegment(Reply reply, OMElement parent, Seg seg, String next)
    {
        OMElement s = reply.attr(reply.add(parent, "S", null), "ID", seg.id);
        reply.add(s, "TN", seg.turn);
        reply.add(s, "TT", seg.turn == 4);
        reply.add(s, "NM", seg.name);
        reply.add(s, "TP", roadType());
        reply.attr(reply.add(s, "SP", speedKph()), "UNT", "KPH");
        reply.attr(reply.add(s, "LE", seg.length), "UNT", "METER");
        reply.add(s, "EL", "");
        reply.add(s, "CT", "US");
        reply.add(s, "LA", "en");
        reply.add(s, "SSH", seg.heading);
        reply.add(s, "SEH", seg.heading);
        reply.add(s, "IL", false);
        reply.add(s, "ES", seg.edgeId);
        JSONObject info = new JSONObject();
        info.put("StateInfo", (seg.from.name.length() > 0 ? seg.from.name : "Origin") + ":" + seg.name);
        info.put("TowardIntersection", next);
        info.put("Toll_Flag", Boolean.toString(roadType() == 1));
        info.put("TurnSide", seg.turn == 1 || seg.turn == 2 ? "RIGHT"
                : seg.turn == 6 || seg.turn == 7 ? "LEFT" : "");
        info.put("SignPostName", seg.name + ":" + next);
        info.put("ExitNumber", roadType() == 1 ? Integer.toString(seg.id + 1) : "");
        reply.add(s, "NI", info);
    }

    private static void writeGroup(Reply reply, OMElement parent, int id, String name, int turn,
            String segments)
    {
        OMElement group = reply.attr(reply.add(parent, "GRP", null), "ID", id);
        reply.add(group, "NM", name);
        reply.add(group, "TN", turn);
        reply.add(group, "SS", segments);
    }

    static String ids(List<Seg> segs, int from, int to)
    {
        StringBuilder buf = new StringBuilder();
        for (int i = from; i < to; i++)
        {
            buf.append(i > from ? "," : "").append(segs.get(i).id);
        }
        return buf.toString();
    }

    /** A point beside the middle of a leg, a third of its length to the left. */
    static Place detour(Place a, Place b)
    {
        double cos = Math.cos(Math.toRadians((a.lat + b.lat) / 2));
        double dx = (b.lon - a.lon) * cos, dy = b.lat - a.lat;
        return new Place((a.lat + b.lat) / 2 + dx / 3, (a.lon + b.lon) / 2 - dy / 3 / cos,
                "Detour");
    }

    /** The traffic edge id of a leg, "forward:backward:map", made from its ends. */
    static String mfid(Place a, Place b)
    {
        return tmc(a, b) + ":" + tmc(b, a) + ":1";
    }

    private static String tmc(Place a, Place b)
    {
        long[] ends = { Math.round(a.lat * 1e5), Math.round(a.lon * 1e5), Math.round(b.lat * 1e5),
                Math.round(b.lon * 1e5) };
        return Integer.toString(Math.floorMod(Arrays.hashCode(ends), 100000));
    }

    static double distance(double lat1, double lon1, double lat2, double lon2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static double bearing(Place a, Place b)
    {
        double lat1 = Math.toRadians(a.lat), lat2 = Math.toRadians(b.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Meters from p to the leg a-b, on a flat projection around p. */
    static double distanceToLeg(Place p, Place a, Place b)
    {
        double k = Math.toRadians(1) * 6371000, cos = Math.cos(Math.toRadians(p.lat));
        double ax = (a.lon - p.lon) * cos * k, ay = (a.lat - p.lat) * k;
        double bx = (b.lon - p.lon) * cos * k, by = (b.lat - p.lat) * k;
        double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }

    private static List<Incident> loadIncidents()
    {
        List<Incident> incidents = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StubRoute.class.getResourceAsStream("incidents.csv"), StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                if (line.isEmpty() || line.startsWith("#"))
                {
                    continue;
                }
                String[] f = line.split(",");
                Incident incident = new Incident();
                incident.id = f[0];
                incident.type = f[1];
                incident.lat = Double.parseDouble(f[2]);
                incident.lon = Double.parseDouble(f[3]);
                incident.road = f[4];
                incident.crossStreet = f[5];
                incident.description = f[6];
                incident.severity = Integer.parseInt(f[7]);
                incident.lanesClosed = Integer.parseInt(f[8]);
                incidents.add(incident);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("incidents.csv cannot be read", e);
        }
        return incidents;
    }
}
