/*
 * Checks the status id that each proxy call reports when it cannot succeed. The cases are null or
 * invalid input, a context that cannot be marshalled, a port with no server, a reply that cannot
 * be read, and an error status sent by the server. The shared proxy, context(), A and B come from
 * StandInCase. Two tests build their own proxy through proxyAt, one to reach a closed port and one
 * to reach a local server that answers every request with an unexpected body. Each test hands all
 * its responses to assertStatus.
 */
package com.fenvovel.navstar.proxy;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.CalDelayTimeRequest;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavStarConstants;
import com.fenvovel.navstar.proxy.facade.RoutePosition;
import com.fenvovel.navstar.proxy.facade.ServerParam;
import com.fenvovel.navstar.proxy.route.StaticRouteRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryRequest;
import com.fenvovel.navstar.stub.NavStarStubServer;
import com.sun.net.httpserver.HttpServer;
import com.televigation.proxycommon.ProxyAddress;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NavStarProxyErrorTest extends StandInCase
{
    private static final RoutePosition START = new RoutePosition(1, 1, 0, 0, 0, 0);

    /** Asserts the status id of each response, in order. */
    private static void assertStatus(int statusId, NavResponse... responses)
    {
        // All varargs are evaluated before this loop runs, so every proxy call is made, in
        // argument order, before the first status is checked.
        for (NavResponse response : responses)
        {
            assertEquals(statusId, response.getStatusId());
        }
    }

    private static NavStarProxy proxyAt(int port)
    {
        // Builds a proxy for localhost at the given port, using the same request path as
        // NavStarStubServer.
        return NavFactory.createNavStarProxy(new ServerParam(
                "http://localhost:" + port + NavStarStubServer.PATH, 5000));
    }

    @Test
    public void nullContextGivesInvalidInputParam()
    {
        assertStatus(NavStarConstants.STATUS_INVALID_INPUT_PARAM,
                proxy.startSession(null, B),
                proxy.findRoute(null, A, B, new NavPreference()),
                proxy.findStaticRoute(new StaticRouteRequest(null, A, null, B)),
                proxy.calculateDelayTime(new CalDelayTimeRequest(null, 1, 1, 0, 0, 0, 0)),
                proxy.getTrafficAlerts(new TrafficAlertRequest(null, START)),
                proxy.getTrafficSummary(new TrafficSummaryRequest(null, START)),
                proxy.findTrafficId(null, 1, 0, 0));
    }

    @Test
    public void trafficCallsReportAMarshallFailure()
    {
        // A context with no properties added; the three traffic calls report a marshalling failure
        // here, not invalid input.
        TnContext noLogin = new TnContext();
        assertStatus(NavStarConstants.STATUS_MARSHALL_EXCEPTION,
                proxy.getTrafficAlerts(new TrafficAlertRequest(noLogin, START)),
                proxy.getTrafficSummary(new TrafficSummaryRequest(noLogin, START)),
                proxy.findTrafficId(noLogin, 1, 0, 0));
    }

    @Test
    public void invalidAddressGivesInvalidInputParam()
    {
        TnContext context = context();
        // Each of these is rejected: a null origin or destination, or a zero in either coordinate,
        // such as latitude 0.0 with longitude -122.0.
        assertStatus(NavStarConstants.STATUS_INVALID_INPUT_PARAM,
                proxy.findRoute(context, null, B, new NavPreference()),
                proxy.findRoute(context, new ProxyAddress(0.0, -122.0), B, new NavPreference()),
                proxy.findRouteStaticSessionless(context, A, new ProxyAddress(37.4, 0.0), null),
                proxy.findStaticRoute(new StaticRouteRequest(context, A, null, null)),
                proxy.getPoint(context, A, new ProxyAddress(0.0, 0.0), new NavPreference()));
    }

    @Test
    public void selectRouteWithPathIdZeroGivesInvalidInputParam()
    {
        // Path id 0 is refused, whereas id 2 is accepted once alternate routes exist.
        assertStatus(NavStarConstants.STATUS_INVALID_INPUT_PARAM, proxy.selectRoute(context(), 0));
    }

    @Test
    public void serverThatDoesNotAnswerGivesMessageSendReceiveException() throws Exception
    {
        int port;
        // Binds a free port and closes the socket at once, so no server is listening there when
        // the proxy connects.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        NavStarProxy closed = proxyAt(port);
        TnContext context = context();

        assertStatus(NavStarConstants.STATUS_MESSAGE_SEND_RECEIVE_EXCEPTION,
                closed.findRouteStaticSessionless(context, A, B, new NavPreference()),
                closed.calculateTravelTime(context, 1, 1, 0, 0, 0, 0, true),
                closed.getTrafficAlerts(new TrafficAlertRequest(context, START)));
    }

    @Test
    public void unreadableReplyGivesUnmarshallException() throws Exception
    {
        // A well-formed SOAP envelope whose body holds an element that none of these calls
        // expects, so the HTTP exchange succeeds and only reading the reply fails.
        byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body><garbled/></soapenv:Body></soapenv:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer garbling = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbling.createContext(NavStarStubServer.PATH, exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            // Declares the exact reply length, so the client reads the whole body.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        garbling.start();
        try
        {
            NavStarProxy garbled = proxyAt(garbling.getAddress().getPort());
            TnContext context = context();
            assertStatus(NavStarConstants.STATUS_UNMARSHALL_EXCEPTION,
                    garbled.findRoute(context, A, B, new NavPreference()),
                    garbled.calculateDelayTime(context, 1, 1, 0, 0, 0, 0),
                    garbled.getTrafficAlerts(new TrafficAlertRequest(context, START)),
                    garbled.getTrafficSummary(new TrafficSummaryRequest(context, START)),
                    garbled.findTrafficId(context, 1, 0, 0));
        }
        finally
        {
            // Runs even when an assertion fails, so the server and its port are released.
            garbling.stop(0);
        }
    }

    @Test
    public void statusSentByTheServerReachesTheCaller()
    {
        TnContext context = context();
        // Without startSession there is no session, so findRoute without a destination and the
        // traffic summary both get the server's session error.
        assertStatus(NavStarConstants.STATUS_NAV_SESSION_ERR,
                proxy.findRoute(context, A, new NavPreference()),
                proxy.getTrafficSummary(new TrafficSummaryRequest(context, START)));

        proxy.startSession(context, B);
        // After this call only an active route exists, with no alternates, so selecting path 2 and
        // the lookups below come back as ROUTE_NOT_FOUND.
        proxy.findRoute(context, A, new NavPreference());
        assertStatus(NavStarConstants.ROUTE_NOT_FOUND,
                proxy.retrieveSegmentsFromSession(context, 1, 1, 0, 5),
                proxy.selectRoute(context, 2),
                proxy.findTrafficId(context, 1, 3, 0));
    }
}
