package com.fenvovel.navstar.stub;

import com.fenvovel.navstar.proxy.facade.NavStarStatusCode;
import com.fenvovel.navstar.stub.StubRoute.Incident;
import com.fenvovel.navstar.stub.StubRoute.Path;
import com.fenvovel.navstar.stub.StubRoute.Place;
import com.fenvovel.navstar.stub.StubRoute.Prefs;
import com.fenvovel.navstar.stub.StubRoute.Seg;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.json.JSONObject;

/**
 * Stand-in for the NavStar routing server, which cannot be had here. It answers the SOAP 1.1
 * requests that the proxy posts to /tnws/services/NavstarServer on localhost, computing every
 * answer from the request: routes are straight legs (see StubRoute), sessions are kept per login
 * in memory, and traffic comes from the incidents in incidents.csv. A request that lacks what it
 * needs gets a failure status. Start it with the port as its argument (default 8080).
 */
public class NavStarStubServer
{
    public static final String PATH = "/tnws/services/NavstarServer";

    static final String VERSION = "stand-in-1.0";

    static final String REQUEST_NAMESPACE = "http://www.fenvovel.com/navstar/schemas/find-route/request";

    /** A change-route request from within this many meters of the route is still on track. */
    static final double ON_ROUTE_METERS = 50;

    /** Incident types and the request flags (ISC to IEV) that show them. */
    private static final String[][] FILTERS = { { "SPEED_CAMERA", "ISC" }, { "SPEED_TRAP", "IST" },
            { "TRAFFIC_CAMERA", "ITC" }, { "ACCIDENT", "IA" }, { "CONGESTION", "ICG" },
            { "CONSTRUCTION", "ICS" }, { "ROAD_HAZARD", "IRH" }, { "EVENT", "IEV" } };

    private static final class Session
    {
        Place destination;
        StubRoute current;
        int nextRouteId = 1;
    }

    private final HttpServer http;

    private final Map<String, Session> sessions = new HashMap<>();

    public NavStarStubServer(int port) throws IOException
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PATH, this::handle);
    }

    public static void main(String[] args) throws IOException
    {
        NavStarStubServer server = new NavStarStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("NavStar stand-in listening on http://localhost:" + server.getPort() + PATH);
    }

    public void start()
    {
        http.start();
    }

    public void stop()
    {
        http.stop(0);
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        byte[] body;
        try (InputStream in = exchange.getRequestBody())
        {
            SOAPEnvelope request = OMXMLBuilderFactory.createSOAPModelBuilder(in, "UTF-8")
                    .getSOAPEnvelope();
            OMElement reply;
            synchronized (this)
            {
                reply = answer(request.getBody().getFirstElement());
            }
            SOAPEnvelope envelope = OMAbstractFactory.getSOAP11Factory().getDefaultEnvelope();
            envelope.getBody().addChild(reply);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            envelope.serialize(out);
            body = out.toByteArray();
        }
        catch (Exception e)
        {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private OMElement answer(OMElement req)
    {
        String op = req.getLocalName();
        try
        {
            String login = property(text(req, "CTX"), "login");
            Session s = sessions.computeIfAbsent(login, k -> new Session());
            switch (op)
            {
                case "startSession":
                    Session started = new Session();
                    started.destination = place(child(req, "DST"));
                    sessions.put(login, started);
                    return status(op, NavStarStatusCode.SYS_OK);
                case "findRouteStatic":
                    return route(op, req, s, place(child(req, "ORG")), destination(req, s), false, true);
                case "findRouteStaticSessionless":
                    return route(op, req, s, place(child(req, "ORG")), place(child(req, "DST")), false,
                            false);
                case "findRouteDynamic":
                case "findBetterDynamicRoute":
                case "findDeviationRoute":
                    return route(op, req, s, latest(req), destination(req, s), false, true);
                case "findAlternateRouteStatic":
                    return route(op, req, s, place(child(req, "ORG")), s.destination, true, true);
                case "findAlternateRouteDynamic":
                    return route(op, req, s, latest(req), s.destination, true, true);
                case "selectOrigin":
                    List<OMElement> measurements = children(child(req, "MEAS"));
                    int index = intOf(req, "SEI");
                    if (index < 0 || index >= measurements.size())
                    {
                        return status(op, NavStarStatusCode.NO_VALID_MEASUREMENTS);
                    }
                    return route(op, req, s, measurement(measurements.get(index)), s.destination, false,
                            true);
                case "getPoint":
                    return point(op, req);
                case "getPrimaryEnv":
                    Reply primary = new Reply(op, NavStarStatusCode.SYS_OK);
                    primary.attr(primary.add(primary.root, "PE", null), "SV", VERSION);
                    return primary.root;
                case "getDependentEnv":
                    return dependentEnv(op, req);
                default:
                    if (s.current == null)
                    {
                        return status(op, NavStarStatusCode.NAV_SESSION_ERR);
                    }
                    return fromCurrent(op, req, s);
            }
        }
        catch (RuntimeException e)
        {
            return status(op, NavStarStatusCode.INVALID_INPUT_PARAM);
        }
    }

    /** The operations that work on the session's current route. */
    private OMElement fromCurrent(String op, OMElement req, Session s)
    {
        StubRoute current = s.current;
        Path preferred = current.preferred();
        int count = preferred.segs.size();
        switch (op)
        {
            case "selectAlternateRoute":
                return select(op, s, current.path(current.preferredAlternate), null);
            case "selectRoute":
                return select(op, s, current.path(intOf(req, "RPI")), null);
            case "findReverseRoute":
                List<Place> reversed = new ArrayList<>(preferred.places);
                Collections.reverse(reversed);
                s.destination = reversed.get(reversed.size() - 1);
                return select(op, s, preferred, reversed);
            case "retrieveLastResult":
                return route(op, NavStarStatusCode.SYS_OK, current, current.paths);
            case "retrieveSegmentsFromSession":
                int first = intOf(req, "SSGI"), last = intOf(req, "ESGI");
                if (first < 0 || first > last || last >= count)
                {
                    return status(op, NavStarStatusCode.ROUTE_NOT_FOUND);
                }
                return route(op, NavStarStatusCode.SYS_OK, current,
                        Collections.singletonList(preferred.range(first, last)));
            case "calculateDelayTime":
            case "calculateTravelTime":
                int from = intOf(req, "SGI");
                if (from < 0 || from >= count)
                {
                    return status(op, NavStarStatusCode.ROUTE_NOT_FOUND);
                }
                Path rest = preferred.range(from, count - 1);
                double delay = rest.delay(), time = rest.time();
                Reply times = new Reply(op, NavStarStatusCode.SYS_OK);
                if (op.equals("calculateDelayTime"))
                {
                    times.add(times.root, "DT", Math.round(delay));
                }
                else
                {
                    boolean useTraffic = Boolean.parseBoolean(text(req, "UTR"));
                    times.add(times.root, "TRT", Math.round(useTraffic ? time + delay : time));
                }
                return times.root;
            case "getSPT":
                int start = intOf(req, "SRI"), end = intOf(req, "ERI");
                if (start < 0 || start > end || end >= count)
                {
                    return status(op, NavStarStatusCode.ROUTE_NOT_FOUND);
                }
                StringBuilder spt = new StringBuilder();
                for (Seg seg : preferred.segs.subList(start, end + 1))
                {
                    spt.append(seg.from.lat).append(',').append(seg.from.lon).append('|');
                }
                Seg endSeg = preferred.segs.get(end);
                spt.append(endSeg.to.lat).append(',').append(endSeg.to.lon);
                Reply sptReply = new Reply(op, NavStarStatusCode.SYS_OK);
                sptReply.add(sptReply.root, "SPT", spt);
                return sptReply.root;
            case "trafficSummaryRequest":
                return trafficSummary(op, req, current);
            case "trafficAlertRequest":
                return trafficAlerts(op, req, preferred);
            case "trafficIdRequest":
                Path path = current.path(intOf(req, "RPI"));
                int segIndex = intOf(req, "SGI");
                if (path == null || segIndex < 0 || segIndex >= path.segs.size() || intOf(req, "EDI") != 0)
                {
                    return status(op, NavStarStatusCode.ROUTE_NOT_FOUND);
                }
                Reply id = new Reply(op, NavStarStatusCode.SYS_OK);
                id.add(id.root, "MFID", path.segs.get(segIndex).mfid);
                return id.root;
            default:
                return status(op, NavStarStatusCode.GENERAL_EXCEPTION);
        }
    }

    /**
     * Routes origin to destination with the request's preferences; a change-route (CR) request
     * takes the session's preferences instead, and keeps the current route while the user is on
     * it unless the assist info forces a deviation.
     */
    private OMElement route(String op, OMElement req, Session s, Place origin, Place destination,
            boolean withAlternate, boolean keep)
    {
        if (origin == null)
        {
            return status(op, NavStarStatusCode.INVALID_INPUT_PARAM);
        }
        if (destination == null)
        {
            return status(op, NavStarStatusCode.NAV_SESSION_ERR);
        }
        OMElement pref = child(req, "PREF");
        Prefs prefs;
        if ("CR".equals(text(pref, "REQST")))
        {
            if (s.current == null)
            {
                return status(op, NavStarStatusCode.NAV_SESSION_ERR);
            }
            if (intOf(pref, "RID") != s.current.id)
            {
                return status(op, NavStarStatusCode.UNSYNC_CLIENT_SERVER_STATE);
            }
            String assistInfo = text(pref, "AI");
            boolean deviated = assistInfo != null && new JSONObject(assistInfo).optBoolean("UD");
            if (!deviated && s.current.preferred().distanceTo(origin) <= ON_ROUTE_METERS)
            {
                return route(op, NavStarStatusCode.ON_TRACK, s.current, s.current.paths);
            }
            prefs = s.current.prefs;
            if (child(pref, "VPSTATES") != null)
            {
                prefs.viaPointStates = states(pref);
            }
        }
        else
        {
            prefs = prefs(pref);
        }
        StubRoute route = new StubRoute(keep ? s.nextRouteId++ : 0, origin, destination, prefs,
                withAlternate);
        if (keep)
        {
            s.current = route;
        }
        return route(op, NavStarStatusCode.SYS_OK, route, route.paths);
    }

    /** Makes a path of the current route, with the given places or its own, the current route. */
    private OMElement select(String op, Session s, Path path, List<Place> places)
    {
        if (path == null)
        {
            return status(op, NavStarStatusCode.ROUTE_NOT_FOUND);
        }
        List<Place> through = places == null ? path.places : places;
        s.current = new StubRoute(s.nextRouteId++, places == null ? s.current.origin : places.get(0),
                s.current.prefs, path.id, through);
        return route(op, NavStarStatusCode.SYS_OK, s.current, s.current.paths);
    }

    private OMElement route(String op, NavStarStatusCode code, StubRoute route, List<Path> paths)
    {
        Reply reply = new Reply(op, code);
        route.write(reply, paths);
        return reply.root;
    }

    /** SHP: points along origin, via points and destination, four to a leg. */
    private OMElement point(String op, OMElement req)
    {
        Place origin = place(child(req, "ORG")), destination = place(child(req, "DST"));
        Prefs prefs = prefs(child(req, "PREF"));
        List<Place> places = prefs.places(origin, destination);
        StringBuilder shape = new StringBuilder();
        for (int i = 1; i < places.size(); i++)
        {
            Place a = places.get(i - 1), b = places.get(i);
            for (int step = 0; step < 4; step++)
            {
                shape.append(a.lat + (b.lat - a.lat) * step / 4).append(',')
                        .append(a.lon + (b.lon - a.lon) * step / 4).append('|');
            }
        }
        shape.append(destination.lat).append(',').append(destination.lon);
        Reply reply = new Reply(op, NavStarStatusCode.SYS_OK);
        reply.add(reply.root, "SHP", shape);
        OMElement vps = reply.add(reply.root, "VPS", null);
        for (Place via : places.subList(1, places.size() - 1))
        {
            OMElement vp = reply.add(vps, "VP", null);
            reply.add(vp, "LAT", via.lat);
            reply.add(vp, "LON", via.lon);
        }
        return reply.root;
    }

    /** A DE for each service the stand-in stands for: routing and traffic. */
    private OMElement dependentEnv(String op, OMElement req)
    {
        String clientVersion = property(text(req, "CTX"), "client_version");
        Reply reply = new Reply(op, NavStarStatusCode.SYS_OK);
        OMElement list = reply.add(reply.root, "DEL", null);
        String[][] services = { { "NavStar", "great-circle" },
                { "Traffic", "incidents:" + StubRoute.INCIDENTS.size() } };
        for (String[] service : services)
        {
            OMElement env = reply.add(list, "DE", null);
            reply.attr(env, "DS", service[0]);
            if (clientVersion != null)
            {
                reply.attr(env, "CV", clientVersion);
            }
            reply.attr(env, "SV", VERSION);
            reply.attr(env, "DV", service[1]);
        }
        return reply.root;
    }

    private OMElement trafficSummary(String op, OMElement req, StubRoute route)
    {
        Path path = route.preferred();
        long now = System.currentTimeMillis();
        Reply reply = new Reply(op, NavStarStatusCode.SYS_OK);
        OMElement summary = reply.add(reply.root, "TSR", null);
        OMElement segments = reply.add(summary, "TSS", null);
        int alerts = 0;
        int posted = route.speedKph();
        for (Seg seg : path.segs)
        {
            OMElement ts = reply.add(segments, "TS", null);
            reply.add(ts, "SP", posted);
            reply.add(ts, "ASP", Math.round(seg.length / (seg.time + seg.delay) * 3.6));
            reply.add(ts, "SSP", posted / (1 + seg.maxSeverity));
            reply.add(ts, "DT", seg.delay);
            reply.add(ts, "TM", now);
            reply.add(ts, "LE", Math.round(seg.length));
            reply.add(ts, "NM", seg.name);
            reply.add(ts, "TRT", Math.round(seg.time + seg.delay));
            OMElement list = reply.add(ts, "TAS", null);
            for (Incident incident : seg.incidents)
            {
                if (shown(req, incident.type))
                {
                    alert(reply, list, incident, seg);
                    alerts++;
                }
            }
            reply.add(ts, "MFID", seg.mfid);
        }
        reply.add(summary, "DT", path.delay());
        reply.add(summary, "AC", alerts);
        reply.add(summary, "TM", now);
        return reply.root;
    }

    private OMElement trafficAlerts(String op, OMElement req, Path path)
    {
        Reply reply = new Reply(op, NavStarStatusCode.SYS_OK);
        OMElement response = reply.add(reply.root, "TAR", null);
        OMElement list = reply.add(response, "TAS", null);
        int delay = 0;
        boolean prompt = false;
        for (Seg seg : path.segs)
        {
            for (Incident incident : seg.incidents)
            {
                if (shown(req, incident.type))
                {
                    alert(reply, list, incident, seg);
                    delay += incident.delay();
                    prompt |= incident.severity >= 3;
                }
            }
        }
        reply.add(response, "DT", delay);
        reply.add(response, "TM", System.currentTimeMillis());
        reply.add(response, "AP", prompt);
        return reply.root;
    }

    private static void alert(Reply reply, OMElement parent, Incident incident, Seg seg)
    {
        OMElement ta = reply.add(parent, "TA", null);
        reply.add(ta, "ID", incident.id);
        reply.add(ta, "CS", incident.crossStreet);
        reply.add(ta, "DESC", incident.description);
        reply.add(ta, "SEV", incident.severity);
        reply.add(ta, "LAT", Math.round(incident.lat * 1e5));
        reply.add(ta, "LON", Math.round(incident.lon * 1e5));
        reply.add(ta, "TP", incident.type);
        reply.add(ta, "NLC", incident.lanesClosed);
        reply.add(ta, "NM", incident.road);
        reply.add(ta, "LA", "en");
        reply.add(ta, "CT", "US");
        reply.add(ta, "E", seg.edgeId);
        reply.add(ta, "AP", incident.severity >= 3);
    }

    /** An incident type is shown when its filter flag is true or was not sent. */
    private static boolean shown(OMElement req, String type)
    {
        for (String[] filter : FILTERS)
        {
            if (filter[0].equals(type))
            {
                String flag = text(req, filter[1]);
                return flag == null || Boolean.parseBoolean(flag);
            }
        }
        return true;
    }

    private static OMElement status(String op, NavStarStatusCode code)
    {
        return new Reply(op, code).root;
    }

    private static Place destination(OMElement req, Session s)
    {
        OMElement dst = child(req, "DST");
        return dst != null ? place(dst) : s.destination;
    }

    /** The measurement with the latest time. */
    private static Place latest(OMElement req)
    {
        Place latest = null;
        for (OMElement mea : children(child(req, "MEAS")))
        {
            Place p = measurement(mea);
            if (latest == null || p.time >= latest.time)
            {
                latest = p;
            }
        }
        return latest;
    }

    private static Place measurement(OMElement mea)
    {
        Place p = new Place(doubleOf(mea, "LAT"), doubleOf(mea, "LON"), null);
        p.speed = doubleOf(mea, "SP");
        p.heading = doubleOf(mea, "HD");
        p.time = Long.parseLong(text(mea, "TM"));
        return p;
    }

    private static Prefs prefs(OMElement pref)
    {
        Prefs prefs = new Prefs();
        if (pref == null)
        {
            return prefs;
        }
        if (text(pref, "STY") != null)
        {
            prefs.style = text(pref, "STY");
        }
        if (text(pref, "FLT") != null)
        {
            prefs.filters = intOf(pref, "FLT");
        }
        if (text(pref, "AE") != null)
        {
            for (String id : text(pref, "AE").split(";"))
            {
                if (!id.isEmpty())
                {
                    prefs.avoidIds.add(id);
                }
            }
        }
        for (OMElement vp : children(child(pref, "VPS")))
        {
            prefs.viaPoints.add(new Place(doubleOf(vp, "LAT"), doubleOf(vp, "LON"), text(vp, "VSTREET")));
        }
        prefs.viaPointStates = states(pref);
        prefs.multiSegment = "MULTI_SEGMENT".equals(text(pref, "RGT"));
        prefs.suggest = Boolean.parseBoolean(text(pref, "SR"));
        return prefs;
    }

    private static boolean[] states(OMElement pref)
    {
        String text = text(pref, "VPSTATES");
        if (text == null)
        {
            return null;
        }
        String[] parts = text.split("\\|");
        boolean[] states = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++)
        {
            states[i] = Boolean.parseBoolean(parts[i]);
        }
        return states;
    }

    private static Place place(OMElement e)
    {
        return e == null ? null : new Place(doubleOf(e, "LAT"), doubleOf(e, "LON"), text(e, "ADDR"));
    }

    /** A property of the context text that TnContext.toContextString writes. */
    private static String property(String context, String name)
    {
        for (String pair : context.split(";"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name))
            {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static OMElement child(OMElement e, String name)
    {
        return e == null ? null : e.getFirstChildWithName(new QName(REQUEST_NAMESPACE, name));
    }

    private static List<OMElement> children(OMElement e)
    {
        List<OMElement> list = new ArrayList<>();
        if (e != null)
        {
            for (Iterator<OMElement> it = e.getChildElements(); it.hasNext();)
            {
                list.add(it.next());
            }
        }
        return list;
    }

    private static String text(OMElement e, String name)
    {
        OMElement c = child(e, name);
        return c == null ? null : c.getText();
    }

    private static int intOf(OMElement e, String name)
    {
        return Integer.parseInt(text(e, name));
    }

    private static double doubleOf(OMElement e, String name)
    {
        return Double.parseDouble(text(e, name));
    }
}
