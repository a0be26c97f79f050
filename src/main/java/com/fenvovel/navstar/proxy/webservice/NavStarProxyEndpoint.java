/*
 * Client side of a remote navigation service. Each public method checks its inputs, builds an
 * AXIOM request element named for a server operation, and posts it through a MessageSender to one
 * endpoint URL. The reply is then turned into a result object. Failures come back as results whose
 * NavStatus holds a status code rather than being thrown; only the two environment lookups return
 * null instead. Route-style calls share getRouteResponse, while the point, time, getSPT and
 * traffic calls pick their own unmarshaller. Each call opens a NavClientCliLogger keyed by the
 * context's login and completes it in a finally block, and sendRequest and logResponse open their
 * own loggers for each step.
 */
package com.fenvovel.navstar.proxy.webservice;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.NavResult;
import com.fenvovel.navstar.proxy.NavStarProxy;
import com.fenvovel.navstar.proxy.NavStarProxyConfig;
import com.fenvovel.navstar.proxy.datatypes.DynamicAddress;
import com.fenvovel.navstar.proxy.exception.NavStarProxyMarshallException;
import com.fenvovel.navstar.proxy.exception.NavStarProxyMessageSendReceiveException;
import com.fenvovel.navstar.proxy.exception.NavStarProxyUnmarshallException;
import com.fenvovel.navstar.proxy.facade.CalDelayTimeRequest;
import com.fenvovel.navstar.proxy.facade.CalTravelTimeRequest;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.NavStarStatusCode;
import com.fenvovel.navstar.proxy.facade.NavStatus;
import com.fenvovel.navstar.proxy.facade.RoutePosition;
import com.fenvovel.navstar.proxy.facade.ServerParam;
import com.fenvovel.navstar.proxy.logger.NavClientCliLogger;
import com.fenvovel.navstar.proxy.route.AlternateRouteResponse;
import com.fenvovel.navstar.proxy.route.BetterDynamicRouteRequest;
import com.fenvovel.navstar.proxy.route.DeviationRouteRequest;
import com.fenvovel.navstar.proxy.route.DynamicAlternateRouteRequest;
import com.fenvovel.navstar.proxy.route.DynamicRouteRequest;
import com.fenvovel.navstar.proxy.route.RouteResponse;
import com.fenvovel.navstar.proxy.route.StaticAlternateRouteRequest;
import com.fenvovel.navstar.proxy.route.StaticRouteRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficIdResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryResponse;
import com.televigation.proxycommon.ProxyAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

public class NavStarProxyEndpoint implements NavStarProxy {

    private static final String DEFAULT_HOST = "localhost:8080";

    /**
     * Static fields initialise in text order, so host must stay above DEFAULT_ENDPOINT. The
     * endpoint is built once at class load, so assigning host afterwards would not change it.
     */
    private static String host = NavStarProxyConfig.getProperty("host", DEFAULT_HOST);

    /**
     * Path of the service on the host, read from the "webservice" property. It is joined after a
     * slash, so it should not start with one.
     */
    private static final String SERVLET = NavStarProxyConfig.getProperty("webservice",
            "tnws/services/NavstarServer");

    private static final String DEFAULT_ENDPOINT = "http://" + host + "/" + SERVLET;

    /**
     * Target URL handed to the sender on every request. Each instance holds its own, so instances
     * built from different ServerParam values can post to different servers.
     */
    private String endpoint = DEFAULT_ENDPOINT;

    /**
     * One sender per instance. The ServerParam constructor also sets its timeout, while the
     * private constructor leaves the sender's own default.
     */
    private MessageSender messageSender;

    /**
     * Reached only through getInstance, and gives an instance that posts to DEFAULT_ENDPOINT.
     */
    private NavStarProxyEndpoint() {

        messageSender = new MessageSender();
    }

    public NavStarProxyEndpoint(ServerParam serverParam) {

        // The URL is taken as given, with no host or servlet joining, so it must be the full
        // service address.
        this.endpoint = serverParam.getServerUrl();

        this.messageSender = new MessageSender();
        // The timeout is set right after the sender is built, so every later sendMessage call on
        // this instance uses it.
        this.messageSender.setTimeout(serverParam.getTimeout());
    }

    /**
     * Not a singleton: each call builds a new instance with a new MessageSender aimed at
     * DEFAULT_ENDPOINT.
     */
    public static NavStarProxy getInstance() {

        return new NavStarProxyEndpoint();
    }

    public NavResult startSession(TnContext context,
            ProxyAddress destination) {

        // The context is checked before the logger is built because the logger reads the "login"
        // property from it. A null context therefore returns INVALID_INPUT_PARAM with nothing
        // logged.
        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("startSession",
                context.getProperty("login"));

        // The finally block completes the logger on every path out, including the early returns
        // for bad input and for marshall failure.
        try
        {
            // Only a null destination is refused here. Unlike the isValidAddress checks elsewhere
            // in this class, a destination with zero latitude or longitude still passes.
            if (destination == null)
            {
                cliLogger.addNavCliError("context or destination is null.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            // GetContextD reads the destination's latitude and longitude strings, so this step
            // must come after the null check.
            cliLogger.addNavCliData("startSession.input", GetContextD(context, destination));

            // The element name chosen here is the operation the server runs. Child elements are
            // appended in the order the server reads them, always starting with the context.
            OMElement messageElement = MarshallerUtil.createRequestElement("startSession");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallDestination(destination));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                // A marshalling failure stops the call before anything is sent and returns
                // MARSHALL_EXCEPTION with the tag "NI".
                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            // getRouteResponse sends, unmarshalls and logs, and throws no checked exception. The
            // cast relies on the unmarshalled route reply being a NavResult.
            return (NavResult) getRouteResponse(messageElement, "startSession");

        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public NavResult getPoint(TnContext context, ProxyAddress origin,
            ProxyAddress destination, NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("getPoint",
                context.getProperty("login"));

        // One string serves as the server operation name and as the prefix of the request and
        // unmarshall log entries.
        String strMethod = "getPoint";

        try
        {
            // isValidAddress refuses null and any address whose latitude or longitude is exactly
            // 0.0, so both endpoints must carry real coordinates.
            if (!isValidAddress(destination) || !isValidAddress(origin))
            {
                cliLogger.addNavCliError("destination or origin is null.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            // Only the destination is written to the input log, under the plain method name rather
            // than a ".input" key.
            cliLogger.addNavCliData(strMethod, GetContextD(context, destination));

            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallDestination(destination));
                messageElement.addChild(MarshallerUtil.marshallOrigin(origin));
                // The preference is passed as given. Unlike the route calls below, a null
                // preference is not replaced by a new NavPreference here.
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            // This call reads the reply with the point unmarshaller instead of getRouteResponse,
            // so it handles both failure kinds itself.
            try
            {
                OMElement responseElement = sendRequest(messageElement, strMethod);

                NavResult loaded_response = UnmarshallerUtil.unmarshallPointResponse(responseElement);

                logResponse(strMethod, loaded_response);

                return loaded_response;
            }

            catch (NavStarProxyMessageSendReceiveException e)
            {

                // On a send or receive failure, logResponse is skipped and the status is
                // MESSAGE_SEND_RECEIVE_EXCEPTION with the tag "NK". sendRequest has already logged
                // the AxisFault.
                return new NavResult(
                        new NavStatus(NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION,
                                "NK"));
            } catch (NavStarProxyUnmarshallException e)
            {

                // An unreadable reply gives UNMARSHALL_EXCEPTION. Here it carries the tag "NK",
                // whereas getRouteResponse tags the same case "NH".
                return new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                        "NK"));
            }
        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public NavResult findRouteStaticSessionless(TnContext context,
            ProxyAddress origin, ProxyAddress destination, NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findRouteStaticSessionless",
                context.getProperty("login"));

        try
        {
            if (!isValidAddress(destination) || !isValidAddress(origin))
            {
                cliLogger.addNavCliError("destination or origin is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            // A missing preference is replaced by a new NavPreference, so the marshaller and the
            // log line always get an object. Only the local parameter changes; the caller's
            // variable does not.
            if (preference == null)
            {
                preference = new NavPreference();
            }

            // The entry looks like "
            // destination=33.1,-117.2;origin=33.0,-117.1;preference=Style:..." with the
            // coordinates in whatever form the address's string getters give.
            cliLogger.addNavCliData("findRouteStaticSessionless.input",
                    GetContextDOP(context, destination, origin, preference));

            OMElement messageElement = MarshallerUtil
                    .createRequestElement("findRouteStaticSessionless");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallDestination(destination));
                messageElement.addChild(MarshallerUtil.marshallOrigin(origin));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }
            // The same string is used for the operation name and for the log names inside
            // getRouteResponse.
            return (NavResult) getRouteResponse(messageElement, "findRouteStaticSessionless");

        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public NavResult findRoute(TnContext context, List measurements,
            double latchedHeading, NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        // The logger and the log keys say "findDynamicRoute", while the element sent to the server
        // is "findRouteDynamic". The name passed to getRouteResponse only labels log entries and
        // never picks the operation.
        NavClientCliLogger cliLogger = new NavClientCliLogger("findDynamicRoute",
                context.getProperty("login"));

        try
        {
            // An empty list is refused the same way as null, so the server never gets a request
            // with no measurements.
            if (measurements == null || measurements.size() == 0)
            {
                cliLogger.addNavCliError("measurements is null or has size of 0.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            // Measurements add nothing to this text. With latchedHeading 90.0 the entry reads
            // ";latchedHeading=90.0;preference=" followed by the preference string.
            cliLogger.addNavCliData("findDynamicRoute.input",
                    GetContextMLP(context, measurements, latchedHeading, preference));

            // This is the same operation findDynamicRoute sends, which adds a destination child
            // after the preference.
            OMElement messageElement = MarshallerUtil.createRequestElement("findRouteDynamic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallMeasurements(measurements));
                // The heading is marshalled as given, with no range check here.
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(latchedHeading));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "findDynamicRoute");

        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public RouteResponse findDynamicRoute(DynamicRouteRequest request) {

        // The request object is dereferenced at once, so it must not be null; only its context is
        // checked.
        if (request.getContext() == null)
        {
            // A NavResult can be returned where RouteResponse is declared, so one error type
            // serves every route call.
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findDynamicRoute",
                request.getContext().getProperty("login"));

        try
        {
            ProxyAddress destination = request.getDestination();
            NavPreference preference = request.getPreference();

            // Measurements must be non-empty and the destination must pass isValidAddress. The
            // list-based findRoute, by contrast, sends no destination at all.
            if (request.getMeasurements() == null || request.getMeasurements().size() == 0
                    || !isValidAddress(destination))
            {
                // Logs the raw objects through string concatenation, so any missing value prints
                // as "null".
                cliLogger.addNavCliError(" context: " + request.getContext() + " measurements: "
                        + request.getMeasurements() + " destination: " + destination);

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            // The five-argument GetContextMLP also appends ";address=lat,lon" for the destination.
            cliLogger.addNavCliData("findDynamicRoute.input",
                    GetContextMLP(request.getContext(), request.getMeasurements(),
                            request.getLatchedHeading(), preference, destination));

            OMElement messageElement = MarshallerUtil.createRequestElement("findRouteDynamic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
                messageElement.addChild(MarshallerUtil
                        .marshallMeasurements(request.getMeasurements()));
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(request
                        .getLatchedHeading()));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
                // The destination goes last, after the preference, so this is the findRouteDynamic
                // message of the list-based findRoute with one extra child.
                messageElement.addChild(MarshallerUtil.marshallDestination(destination));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (RouteResponse) getRouteResponse(messageElement, "findDynamicRoute");

        } finally
        {
            cliLogger.complete();
        }
    }

    @Override
    public NavResult findAlternateRoute(TnContext context, List measurements,
            double latchedHeading, NavPreference preference) {

        // The list-based entry point wraps its arguments in a request whose route position is all
        // zeros: route, path, segment, edge and point indexes 0 and offset 0.0.
        DynamicAlternateRouteRequest request = new DynamicAlternateRouteRequest(context,
                measurements, latchedHeading, preference, new RoutePosition(0, 0, 0, 0, 0, 0.0F));
        // Route comparison is switched off for this path. findDynamicAlternateRoute sends the flag
        // inside the preference element.
        request.setCompareRoute(false);
        // The cast relies on the returned object being a NavResult, which every error path below
        // produces.
        return (NavResult) findDynamicAlternateRoute(request);
    }

    @Override
    public AlternateRouteResponse findDynamicAlternateRoute(DynamicAlternateRouteRequest request) {

        if (request.getContext() == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findAlternateRouteDynamic",
                request.getContext().getProperty("login"));

        try
        {
            // Only the measurements are checked. A null preference is neither replaced nor
            // refused: it is logged as "NULLPref" and marshalled as given.
            if (request.getMeasurements() == null || request.getMeasurements().size() == 0)
            {
                cliLogger.addNavCliError("measurements is null or has size of 0.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            cliLogger.addNavCliData(
                    "findAlternateRouteDynamic.input",
                    GetContextMLP(request.getContext(), request.getMeasurements(),
                            request.getLatchedHeading(), request.getPreference()));

            OMElement messageElement = MarshallerUtil
                    .createRequestElement("findAlternateRouteDynamic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
                messageElement.addChild(MarshallerUtil
                        .marshallMeasurements(request.getMeasurements()));
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(request
                        .getLatchedHeading()));
                // The preference is marshalled first. That result is then passed, with
                // isCompareRoute, to a second marshallPreference overload, whose output is the
                // child actually added.
                messageElement
                        .addChild(MarshallerUtil.marshallPreference(
                                MarshallerUtil.marshallPreference(request.getPreference()),
                                request.isCompareRoute()));
                // The route position adds six children after the preference; see
                // marshallRoutePosition for their order.
                marshallRoutePosition(request.getCurrentPosition(), messageElement);

            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            // The cast relies on the unmarshalled reply being an AlternateRouteResponse. Every
            // error result here is a NavResult, which the declared return type accepts.
            return (AlternateRouteResponse) getRouteResponse(messageElement,
                    "findAlternateRouteDynamic");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Appends six children in a fixed order: route index, route path index, segment index, edge
     * index, point index and offset. The dynamic alternate, better and deviation routes and every
     * call through marshallTrafficRequest rely on this order. The position must not be null,
     * because each getter is called on it at once.
     */
    private void marshallRoutePosition(RoutePosition routePosition, OMElement messageElement)
            throws NavStarProxyMarshallException {

        messageElement.addChild(MarshallerUtil.marshallRouteIndex(routePosition.getRouteId()));
        messageElement.addChild(MarshallerUtil
                .marshallRoutePathIndex(routePosition.getRoutePathId()));
        messageElement.addChild(MarshallerUtil.marshallSegmentIndex(routePosition
                .getSegmentIndex()));
        messageElement.addChild(MarshallerUtil.marshallEdgeIndex(routePosition.getEdgeIndex()));
        messageElement.addChild(MarshallerUtil.marshallPointIndex(routePosition.getPointIndex()));
        messageElement.addChild(MarshallerUtil.marshallOffset(routePosition.getOffset()));
    }

    /**
     * Takes the same steps, sends the same findRouteStaticSessionless operation and uses the same
     * logger name as findRouteStaticSessionless.
     */
    @Override
    public NavResult findRoute(TnContext context, ProxyAddress origin,
            ProxyAddress destination, NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findRouteStaticSessionless",
                context.getProperty("login"));

        try
        {
            if (!isValidAddress(destination) || !isValidAddress(origin))
            {
                cliLogger.addNavCliError("destination or origin is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            cliLogger.addNavCliData("findRouteStaticSessionless.input",
                    GetContextDOP(context, destination, origin, preference));

            OMElement messageElement = MarshallerUtil
                    .createRequestElement("findRouteStaticSessionless");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallDestination(destination));
                messageElement.addChild(MarshallerUtil.marshallOrigin(origin));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "findRouteStaticSessionless");

        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Origin-only static route: sends findRouteStatic with context, origin and preference and no
     * destination.
     */
    public NavResult findRoute(TnContext context, ProxyAddress origin,
            NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findRouteStatic",
                context.getProperty("login"));

        try
        {
            if (!isValidAddress(origin))
            {
                cliLogger.addNavCliError("origin is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            cliLogger.addNavCliData("findRouteStatic.input", GetContextOP(context, origin,
                    preference));

            // Shares the findRouteStatic operation with findStaticRoute, which also appends a
            // destination after the origin.
            OMElement messageElement = MarshallerUtil.createRequestElement("findRouteStatic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallOrigin(origin));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "findRouteStatic");

        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Checks both origin and destination and sends both, origin first, under the same
     * findRouteStatic operation as the origin-only findRoute.
     */
    @Override
    public RouteResponse findStaticRoute(StaticRouteRequest request) {

        if (request.getContext() == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findRouteStatic",
                request.getContext().getProperty("login"));

        try
        {
            NavPreference preference = request.getPreference();

            if (!isValidAddress(request.getOrigin()) || !isValidAddress(request.getDestination()))
            {
                cliLogger.addNavCliError(" context: " + request.getContext() + " origin: "
                        + request.getOrigin() + " destination: " + request.getDestination());

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            // The input log holds origin and preference only. The destination appears in the log
            // only when validation fails.
            cliLogger.addNavCliData("findRouteStatic.input", GetContextOP(request.getContext(),
                    request.getOrigin(), preference));

            OMElement messageElement = MarshallerUtil.createRequestElement("findRouteStatic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
                messageElement.addChild(MarshallerUtil.marshallOrigin(request.getOrigin()));
                messageElement.addChild(MarshallerUtil.marshallDestination(request.getDestination()));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (RouteResponse) getRouteResponse(messageElement, "findRouteStatic");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Delegates to the private findAlternateRoute, passing the request's route path id and compare
     * flag.
     */
    @Override
    public AlternateRouteResponse findStaticAlternateRoute(StaticAlternateRouteRequest request) {

        return findAlternateRoute(request.getContext(), request.getOrigin(),
                request.getPreference(), request.getRoutePathId(), request.isCompareRoute());
    }

    /**
     * Shorter form that sends route path id 0 with route comparison off.
     */
    public NavResult findAlternateRoute(TnContext context, ProxyAddress origin,
            NavPreference preference) {

        // The private method returns a NavResult on every error path, and the cast assumes the
        // unmarshalled success reply is one too.
        return (NavResult) findAlternateRoute(context, origin, preference, 0, false);
    }

    /**
     * Shared body of both static alternate-route calls. The origin is required, the preference
     * defaults to a new NavPreference, and the compare flag and route path index are sent after
     * it.
     */
    private AlternateRouteResponse findAlternateRoute(TnContext context, ProxyAddress origin,
            NavPreference preference, int routePathId, boolean compareRoute) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findAlternateRouteStatic",
                context.getProperty("login"));

        try
        {
            if (!isValidAddress(origin))
            {
                cliLogger.addNavCliError("origin is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            cliLogger.addNavCliData("findAlternateRouteStatic.input", GetContextOP(context, origin,
                    preference));

            OMElement messageElement = MarshallerUtil
                    .createRequestElement("findAlternateRouteStatic");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallOrigin(origin));
                messageElement.addChild(MarshallerUtil.marshallPreference(MarshallerUtil
                        .marshallPreference(preference), compareRoute));
                // The route path index is the last child; the three-argument form passes 0 here.
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathId));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (AlternateRouteResponse) getRouteResponse(messageElement,
                    "findAlternateRouteStatic");

        } finally
        {
            cliLogger.complete();
        }
    }

    @Override
    public NavResult selectOrigin(TnContext context, List measurements,
            double latchedHeading, int selectionIndex, NavPreference preference) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("selectOrigin",
                context.getProperty("login"));

        try
        {
            if (measurements == null || measurements.size() == 0)
            {
                cliLogger.addNavCliError("measurements is null or has size of 0.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            if (preference == null)
            {
                preference = new NavPreference();
            }

            // The selection index is appended to the usual measurement text, for example
            // ";latchedHeading=45.0;preference=...;selectionIndex=2".
            cliLogger.addNavCliData("selectOrigin.input", GetContextMLP(context, measurements,
                    latchedHeading, preference)
                    + ";selectionIndex=" + selectionIndex);

            OMElement messageElement = MarshallerUtil.createRequestElement("selectOrigin");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallMeasurements(measurements));
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(latchedHeading));
                // The selection index goes between heading and preference. selectOrigin is the
                // only call in this class that sends this child.
                messageElement.addChild(MarshallerUtil.marshallSelectionIndex(selectionIndex));
                messageElement.addChild(MarshallerUtil.marshallPreference(preference));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "selectOrigin");

        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public NavResult selectAlternateRoute(TnContext context) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("selectAlternateRoute",
                context.getProperty("login"));

        try
        {
            // The request carries nothing but the context element.
            OMElement messageElement = MarshallerUtil.createRequestElement("selectAlternateRoute");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "selectAlternateRoute");

        } finally
        {
            cliLogger.complete();
        }

    }

    @Override
    public NavResult retrieveLastResult(TnContext context, int routeId, int routePathId) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("retrieveLastResult",
                context.getProperty("login"));

        try
        {
            // Neither id is range-checked; both are logged and sent as given, for example "
            // routeId=1;routePathId=0".
            cliLogger.addNavCliData("retrieveLastResult.input", " routeId=" + routeId
                    + ";routePathId=" + routePathId);

            OMElement messageElement = MarshallerUtil.createRequestElement("retrieveLastResult");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallRouteIndex(routeId));
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathId));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "retrieveLastResult");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Shorter form that always asks for point data by passing bWithPoints as true.
     */
    public NavResult retrieveSegmentsFromSession(TnContext context, int routeId,
            int routePathIndex, int startSegIndex, int endSegIndex) {

        return retrieveSegmentsFromSession(context, routeId, routePathIndex, startSegIndex,
                endSegIndex, true);
    }

    @Override
    public NavResult retrieveSegmentsFromSession(TnContext context, int routeId,
            int routePathIndex, int startSegIndex, int endSegIndex, boolean bWithPoints) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("retrieveSegmentsFromSession",
                context.getProperty("login"));

        try
        {
            // An example entry is "
            // routeId=1;routePathId=0;startSegIndex=0;endSegIndex=5;bWithPoints=true".
            cliLogger.addNavCliData("retrieveSegmentsFromSession.input", " routeId=" + routeId
                    + ";routePathId=" + routePathIndex + ";startSegIndex=" + startSegIndex
                    + ";endSegIndex=" + endSegIndex + ";bWithPoints=" + bWithPoints);

            OMElement messageElement = MarshallerUtil
                    .createRequestElement("retrieveSegmentsFromSession");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallRouteIndex(routeId));
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathIndex));
                messageElement.addChild(MarshallerUtil.marshallStartSegIndex(startSegIndex));
                messageElement.addChild(MarshallerUtil.marshallEndSegIndex(endSegIndex));
                // The points flag is the last child, after the segment range.
                messageElement.addChild(MarshallerUtil.marshallWithPointInfo(bWithPoints));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "retrieveSegmentsFromSession");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Sends the element, reads the reply with the route unmarshaller and logs the status. A send
     * failure returns MESSAGE_SEND_RECEIVE_EXCEPTION ("NK") with no status log. An unreadable
     * reply becomes UNMARSHALL_EXCEPTION ("NH") and is still logged. strMethod only names log
     * entries, and callers cast the result to their own return type.
     */
    private NavResponse getRouteResponse(OMElement messageElement, String strMethod) {

        try
        {
            OMElement responseElement = sendRequest(messageElement, strMethod);

            NavResponse loaded_response = null;

            try
            {
                loaded_response = UnmarshallerUtil.unmarshallRouteResponse(responseElement);
            } catch (NavStarProxyUnmarshallException e)
            {
                loaded_response = new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                        "NH"));
            }

            // Runs both for a real reply and for the unmarshall-failure status, so logResponse
            // always receives an object with a status.
            logResponse(strMethod, loaded_response);

            return loaded_response;
        } catch (NavStarProxyMessageSendReceiveException e)
        {

            return new NavResult(new NavStatus(NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION,
                    "NK"));
        }
    }

    /**
     * Logs the status id under "<method>.unMarshallResponset". When the status code is not a
     * success, it also logs an error holding the id, message and cec code. Both the response and
     * its status must be non-null.
     */
    private void logResponse(String strMethod, NavResponse loaded_response) {

        NavClientCliLogger cliLogger = new NavClientCliLogger(strMethod + ".unmarshall");

        try
        {

            String status = Integer.toString(loaded_response.getStatus().getStatusId());
            String strMessage = loaded_response.getStatus().getMessage();
            String strCecCode = loaded_response.getStatus().getCecCode();

            // For example, a status id of 0 gives "StatusCode=0".
            String data = "StatusCode=" + status;

            cliLogger.addNavCliData(strMethod + ".unMarshallResponset", data);

            if (!loaded_response.getStatus().getStatusCode().isSuccess())
            {
                cliLogger.addNavCliError(status, strMessage, strCecCode);
            }
            // Completing the logger and then clearing the reference keeps the finally block from
            // completing it a second time. The finally block completes it only if a getter above
            // threw.
            cliLogger.complete();
            cliLogger = null;

        } finally
        {
            if (cliLogger != null)
            {
                cliLogger.complete();
            }
        }

    }

    /**
     * Does the same mapping as the inline step in getRouteResponse: a reply the unmarshaller
     * cannot read becomes an UNMARSHALL_EXCEPTION result tagged "NH".
     */
    private NavResponse unmarshallRouteResponse(OMElement responseElement) {

        NavResponse response = null;

        try
        {
            response = UnmarshallerUtil.unmarshallRouteResponse(responseElement);
        } catch (NavStarProxyUnmarshallException e)
        {
            response = new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                    "NH"));
        }

        return response;
    }

    /**
     * Posts the element to this instance's endpoint and returns the reply element. An AxisFault is
     * logged on the request logger and rethrown as NavStarProxyMessageSendReceiveException with
     * the AxisFault as its cause. Unchecked exceptions pass through unchanged.
     */
    private OMElement sendRequest(OMElement messageElement, String strMethod)
            throws NavStarProxyMessageSendReceiveException {

        NavClientCliLogger cliLogger = null;

        OMElement responseElement = null;

        try
        {
            cliLogger = new NavClientCliLogger(strMethod + ".request");

            responseElement = messageSender.sendMessage(messageElement, endpoint);
            // Uses the same complete-then-clear step as logResponse. On success the logger is
            // completed here and the finally block skips it; after an AxisFault the finally block
            // completes it once.
            cliLogger.complete();
            cliLogger = null;
        } catch (AxisFault e)
        {
            if (cliLogger != null)
            {
                cliLogger.addNavCliException(e);
            }
            // The AxisFault text is kept in the new message, for example "AxisFault sending or
            // receiving message: Connection refused".
            throw new NavStarProxyMessageSendReceiveException(
                    "AxisFault sending or receiving message: " + e.getMessage(), e);
        } finally
        {
            if (cliLogger != null)
            {
                cliLogger.complete();
            }
        }

        return responseElement;
    }

    /**
     * Builds the input log text for measurement-based calls. With latchedHeading 90.0 and a null
     * preference the result is ";latchedHeading=90.0;preference=NULLPref", because the
     * measurements contribute an empty string.
     */
    private String GetContextMLP(TnContext context,
            List measurements, double latchedHeading, NavPreference preference) {

        return getMeasurementsString(measurements) + ";latchedHeading=" + latchedHeading
                + ";preference=" + getPreferenceString(preference);

    }

    /**
     * Produces the same text as the four-argument form with ";address=lat,lon" appended. The
     * address must not be null, because getLatLon reads its strings.
     */
    private String GetContextMLP(TnContext context,
            List measurements, double latchedHeading, NavPreference preference,
            ProxyAddress address) {

        return getMeasurementsString(measurements) + ";latchedHeading=" + latchedHeading
                + ";preference=" + getPreferenceString(preference) + ";address="
                + getLatLon(address);

    }

    /**
     * Convenience overload that packs the position fields into a CalDelayTimeRequest and delegates
     * to the request form.
     */
    public NavResult calculateDelayTime(TnContext context, int routeId, int routePathId,
            int segIndex, int edgeIndex, int pointIndex, float offset) {

        return calculateDelayTime(new CalDelayTimeRequest(context, routeId, routePathId, segIndex,
                edgeIndex, pointIndex, offset));

    }

    /**
     * Gives " destination=lat,lon;origin=lat,lon;preference=..." with a leading space. Both
     * addresses must be non-null.
     */
    private String GetContextDOP(TnContext context, ProxyAddress destination,
            ProxyAddress origin, NavPreference preference) {

        return " destination=" + getLatLon(destination) + ";origin=" + getLatLon(origin)
                + ";preference=" + getPreferenceString(preference);

    }

    /**
     * Unlike the route calls, this builds the logger before the context check, with a null login
     * when the context is missing, so that refusal is logged too.
     */
    @Override
    public NavResult calculateDelayTime(CalDelayTimeRequest request) {

        NavClientCliLogger cliLogger = new NavClientCliLogger("calculateDelayTime",
                request.getContext() == null ? null : request.getContext().getProperty("login"));

        String strMethod = "calculateDelayTime";

        try
        {
            if (request.getContext() == null)
            {
                cliLogger.addNavCliError("context is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            // The current position must be non-null: its getters are read for the log line and
            // again by marshallRoutePosition.
            RoutePosition position = request.getCurrentPosition();

            // An example entry is "
            // routeId=3;routePathId=1;segIndex=4;edgeIndex=2;pointIndex=0;offset=0.5".
            cliLogger.addNavCliData(strMethod + ".input", " routeId=" + position.getRouteId()
                    + ";routePathId=" + request.getCurrentPosition().getRoutePathId()
                    + ";segIndex=" + request.getCurrentPosition().getSegmentIndex() + ";edgeIndex="
                    + position.getEdgeIndex() + ";pointIndex=" + position.getPointIndex()
                    + ";offset=" + position.getOffset());

            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                // Appends context, incident filter, the six position children and the
                // simulated-data flag, in that order; the delay-time request needs nothing more.
                marshallTrafficRequest(request, messageElement);
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            try
            {
                OMElement responseElement = sendRequest(messageElement, strMethod);

                // Read with the delay-time unmarshaller. Both failure kinds below return a
                // NavResult tagged "NK".
                NavResult loaded_response = UnmarshallerUtil
                        .unmarshallDelayTimeResponse(responseElement);

                logResponse(strMethod, loaded_response);

                return loaded_response;
            }

            catch (NavStarProxyMessageSendReceiveException e)
            {

                return new NavResult(
                        new NavStatus(NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION,
                                "NK"));
            } catch (NavStarProxyUnmarshallException e)
            {

                return new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                        "NK"));
            }

        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Writes the origin as "lat,lon" from the address's string getters, then the preference
     * string, with a leading space.
     */
    private String GetContextOP(TnContext context, ProxyAddress origin,
            NavPreference preference) {

        return " origin=" + getLatLon(origin) + ";preference=" + getPreferenceString(preference);

    }

    /**
     * This overload prints the numeric lat and lon separated by two spaces rather than a comma,
     * for example " origin=33.1  -117.2;preference=NULLPref".
     */
    private String GetContextOP(TnContext context, DynamicAddress origin,
            NavPreference preference) {

        return " origin=" + origin.getLat() + "  " + origin.getLon() + ";preference="
                + getPreferenceString(preference);

    }

    /**
     * Destination only, for example " destination=33.1,-117.2". A null destination would fail
     * inside getLatLon.
     */
    private String GetContextD(TnContext context, ProxyAddress destination) {

        return " destination=" + getLatLon(destination);

    }

    /**
     * Convenience overload that packs the position fields and the traffic flag into a
     * CalTravelTimeRequest and delegates to the request form.
     */
    public NavResult calculateTravelTime(TnContext context, int routeId, int routePathId,
            int segIndex, int edgeIndex, int pointIndex, float offset, boolean useTraffic) {

        return calculateTravelTime(new CalTravelTimeRequest(context, routeId, routePathId,
                segIndex, edgeIndex, pointIndex, offset, useTraffic));
    }

    /**
     * Uses the address's own string forms rather than formatting the doubles, so the log shows
     * whatever precision getLatString and getLonString give.
     */
    private String getLatLon(ProxyAddress address) {

        return address.getLatString() + "," + address.getLonString();

    }

    // Measurements are not written to the log.
    private String getMeasurementsString(List measurements) {

        return "";
    }

    /**
     * Follows the same flow as calculateDelayTime plus the use-traffic flag. The logger is
     * likewise built before the context check.
     */
    public NavResult calculateTravelTime(CalTravelTimeRequest request) {

        NavClientCliLogger cliLogger = new NavClientCliLogger("calculateTravelTime",
                request.getContext() == null ? null : request.getContext().getProperty("login"));

        String strMethod = "calculateTravelTime";

        try
        {
            if (request.getContext() == null)
            {
                cliLogger.addNavCliError("context is null");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            RoutePosition position = request.getCurrentPosition();

            // Fields here are separated by spaces, not semicolons, for example " routeId=3
            // routePathId=1 segIndex=4 edgeIndex=2 pointIndex=0 offset=0.5 useTraffic=true".
            cliLogger.addNavCliData(strMethod + ".input", " routeId=" + position.getRouteId()
                    + " routePathId=" + position.getRoutePathId() + " segIndex="
                    + position.getSegmentIndex() + " edgeIndex=" + position.getEdgeIndex()
                    + " pointIndex=" + position.getPointIndex() + " offset="
                    + position.getOffset() + " useTraffic=" + request.isUseTraffic());

            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                marshallTrafficRequest(request, messageElement);
                // The use-traffic flag comes after all the shared traffic-request children, so it
                // is the last element of this request.
                messageElement.addChild(MarshallerUtil
                        .marshallUseTraffic(request.isUseTraffic()));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            try
            {
                OMElement responseElement = sendRequest(messageElement, strMethod);

                NavResult loaded_response = UnmarshallerUtil
                        .unmarshallTravelTimeResponse(responseElement);

                logResponse(strMethod, loaded_response);

                return loaded_response;
            }

            catch (NavStarProxyMessageSendReceiveException e)
            {

                return new NavResult(
                        new NavStatus(NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION,
                                "NK"));
            } catch (NavStarProxyUnmarshallException e)
            {

                return new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                        "NK"));
            }

        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Builds the shared prefix of every traffic-style request: context, incident filter, route
     * position, then the simulated-data flag. The filter marshaller is handed the message element
     * itself instead of having its result added with addChild.
     */
    private void marshallTrafficRequest(TrafficRequest request, OMElement messageElement)
            throws NavStarProxyMarshallException {

        messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
        MarshallerUtil.marshallTrafficIncidentFilter(request.getTrafficIncidentFilter(),
                messageElement);
        marshallRoutePosition(request.getCurrentPosition(), messageElement);
        messageElement.addChild(MarshallerUtil.marshallUseSimulatedData(request
                .isUseSimulatedTrafficData()));
    }

    /**
     * Returns "NULLPref" for a null preference. Otherwise it gives, for example, "Style:<enum
     * name>&RouteId:7&NeedDecimated:true&Filter:" followed by the filters' string form, with
     * "NULLRouteStyle" as the style when the route style is null.
     */
    private String getPreferenceString(NavPreference preference) {

        String st = "NULLPref";
        String strStyle = "NULLRouteStyle";

        if (preference != null && preference.getRouteStyle() != null)
        {
            strStyle = preference.getRouteStyle().name();
        }

        if (preference == null)
        {
            st = "NULLPref";
        } else
        {
            st = "Style:" + strStyle + "&RouteId:" + preference.getRouteId() + "&NeedDecimated:"
                    + preference.isNeedDecimated() + "&Filter:" + preference.getFilters();
        }

        return st;
    }

    /**
     * Sends the getSPT operation for one route path, bounded by begin and end raw edge indexes.
     * The logger is named "getSPTByIndex", and the input key "getSPTByIndex.input" is built from
     * strMethod.
     */
    public NavResult getSPTByIndex(TnContext context, int routeId, int routePathId,
            int startEdgeIndex, int endEdgeIndex) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        String strMethod = "getSPT";

        NavClientCliLogger cliLogger = new NavClientCliLogger("getSPTByIndex",
                context.getProperty("login"));

        try
        {

            cliLogger.addNavCliData(strMethod + "ByIndex.input", " routeId=" + routeId
                    + " routePathId=" + routePathId + " startEdgeIndex=" + startEdgeIndex
                    + " endEdgeIndex=" + endEdgeIndex);

            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallRouteIndex(routeId));
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathId));
                messageElement
                        .addChild(MarshallerUtil.marshallBeginRawEdgeIndex(startEdgeIndex));
                messageElement.addChild(MarshallerUtil.marshallEndRawEdgeIndex(endEdgeIndex));

            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            try
            {
                OMElement responseElement = sendRequest(messageElement, strMethod);

                // The reply is read with its own unmarshaller, unmarshallSptResponse, and its
                // status is logged like the others.
                NavResult loaded_response = UnmarshallerUtil.unmarshallSptResponse(responseElement);

                logResponse(strMethod, loaded_response);

                return loaded_response;
            }

            catch (NavStarProxyMessageSendReceiveException e)
            {

                return new NavResult(
                        new NavStatus(NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION,
                                "NK"));
            } catch (NavStarProxyUnmarshallException e)
            {

                return new NavResult(new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION,
                        "NK"));
            }
        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Sends only the context and reads the reply as a route response.
     */
    @Override
    public NavResult findReverseRoute(TnContext context) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findReverseRoute",
                context.getProperty("login"));

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement("findReverseRoute");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (NavResult) getRouteResponse(messageElement, "findReverseRoute");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Returns the environment context the server reports, or null. An unreadable reply gives null,
     * and any other exception while building or sending prints a line to standard output and also
     * gives null, so callers cannot tell the failure kinds apart. No NavClientCliLogger is used
     * here.
     */
    public TnContext getPrimaryEnv(TnContext context) {

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement("getPrimaryEnv");

            messageElement.addChild(MarshallerUtil.marshallContext(context));

            OMElement responseElement = sendRequest(messageElement, "getPrimaryEnv");

            TnContext primaryEnv = null;

            try
            {
                // The unmarshall failure is dropped, so primaryEnv stays null.
                primaryEnv = UnmarshallerUtil.unmarshallPrimaryEnvResponse(responseElement);
            } catch (NavStarProxyUnmarshallException e)
            {
            }

            return primaryEnv;
        } catch (Exception e)
        {
            System.out.println("navstar-proxy failed to getPrimaryEnv");
            return null;
        }

    }

    /**
     * A marshall, send or unmarshall failure, or any other exception, yields null, so an empty list
     * is a reply with no dependent environments.
     */
    public List getDependentEnv(TnContext context) {

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement("getDependentEnv");

            messageElement.addChild(MarshallerUtil.marshallContext(context));

            OMElement responseElement = sendRequest(messageElement, "getDependentEnv");

            List deps = null;

            try
            {
                deps = UnmarshallerUtil.unmarshallDependentEnvResponse(responseElement);
            } catch (NavStarProxyUnmarshallException e)
            {
            }

            return deps;
        } catch (Exception e)
        {
            // Failures here are reported only on standard output, not through NavClientCliLogger.
            System.out.println("navstar-proxy failed to getDependentEnv");
            return null;
        }

    }

    /**
     * A valid address is non-null with both latitude and longitude non-zero. For example, (33.1,
     * -117.2) passes, while (33.1, 0.0) and (0.0, 0.0) fail, so points exactly on the equator or
     * the prime meridian are refused as well.
     */
    protected boolean isValidAddress(ProxyAddress address) {

        if (address != null && address.getLat() != 0.0 && address.getLon() != 0.0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Applies the same rule to a DynamicAddress: non-null, with exact 0.0 in either coordinate
     * refused.
     */
    protected boolean isValidAddress(DynamicAddress address) {

        if (address != null && address.getLat() != 0.0 && address.getLon() != 0.0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Traffic alerts reuse marshallTrafficRequest. Error results are TrafficAlertResponse objects
     * rather than NavResult.
     */
    @Override
    public TrafficAlertResponse getTrafficAlerts(TrafficAlertRequest request) {

        // The same string names the server operation and the call logger.
        final String strMethod = "trafficAlertRequest";

        if (request.getContext() == null)
        {
            return new TrafficAlertResponse(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM, "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger(strMethod,
                request.getContext().getProperty("login"));

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                marshallTrafficRequest(request, messageElement);
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new TrafficAlertResponse(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION, "NI"));
            }
            try
            {
                // The send and the unmarshall run in one expression, so a send failure skips both
                // the unmarshaller and logResponse. No checked exception other than the send
                // failure can come from this statement.
                TrafficAlertResponse response = UnmarshallerUtil
                        .unMarshallTrafficAlertResponse(sendRequest(messageElement, strMethod));
                // logResponse reads the status, so the unmarshalled response must carry a non-null
                // NavStatus.
                logResponse(strMethod, response);
                return response;
            } catch (NavStarProxyMessageSendReceiveException e)
            {
                return new TrafficAlertResponse(new NavStatus(
                        NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION, "NK"));
            }
        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Has the same shape as getTrafficAlerts, with TrafficSummaryResponse serving as both the
     * result and the error wrapper.
     */
    @Override
    public TrafficSummaryResponse getTrafficSummary(TrafficSummaryRequest request) {

        final String strMethod = "trafficSummaryRequest";

        if (request.getContext() == null)
        {
            return new TrafficSummaryResponse(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM, "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger(strMethod,
                request.getContext().getProperty("login"));

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                marshallTrafficRequest(request, messageElement);
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new TrafficSummaryResponse(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION, "NI"));
            }

            try
            {
                TrafficSummaryResponse response = UnmarshallerUtil
                        .unMarshallTrafficSummary(sendRequest(messageElement, strMethod));
                logResponse(strMethod, response);

                return response;
            } catch (NavStarProxyMessageSendReceiveException e)
            {
                return new TrafficSummaryResponse(new NavStatus(
                        NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION, "NK"));
            }
        } finally
        {
            cliLogger.complete();
        }

    }

    /**
     * Error results are TrafficIdResponse objects with a null second argument. On success the
     * unmarshalled response is returned as it is.
     */
    @Override
    public TrafficIdResponse findTrafficId(TnContext context, int routePathId, int segmentIndex,
            int edgeIndex) {

        // The server operation is "trafficIdRequest" while the call logger is named
        // "findTrafficId". Send and unmarshall log entries use the operation name.
        final String strMethod = "trafficIdRequest";

        if (context == null)
        {
            return new TrafficIdResponse(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM, "NM"), null);
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findTrafficId",
                context.getProperty("login"));

        try
        {
            OMElement messageElement = MarshallerUtil.createRequestElement(strMethod);

            try
            {
                // No route index, point index or offset is sent here: only path, segment and edge
                // indexes follow the context.
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathId));
                messageElement.addChild(MarshallerUtil.marshallSegmentIndex(segmentIndex));
                messageElement.addChild(MarshallerUtil.marshallEdgeIndex(edgeIndex));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);
                cliLogger.complete();
                return new TrafficIdResponse(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION, "NI"), null);
            }
            try
            {
                TrafficIdResponse response = UnmarshallerUtil
                        .unMarshallTrafficIdResponse(sendRequest(messageElement, strMethod));
                logResponse(strMethod, response);
                return response;
            } catch (NavStarProxyMessageSendReceiveException e)
            {
                return new TrafficIdResponse(new NavStatus(
                        NavStarStatusCode.MESSAGE_SEND_RECEIVE_EXCEPTION, "NK"),
                        null);
            }
        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Needs measurements and sends the current route position after the preference. The preference
     * is passed as given, null included.
     */
    @Override
    public RouteResponse findBetterDynamicRoute(BetterDynamicRouteRequest request) {

        if (request.getContext() == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findBetterDynamicRoute",
                request.getContext().getProperty("login"));

        try
        {
            if (request.getMeasurements() == null || request.getMeasurements().size() == 0)
            {
                cliLogger.addNavCliError("measurements is null or has size of 0.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            cliLogger.addNavCliData(
                    "findBetterDynamicRoute.input",
                    GetContextMLP(request.getContext(), request.getMeasurements(),
                            request.getLatchedHeading(), request.getPreference()));

            OMElement messageElement = MarshallerUtil.createRequestElement("findBetterDynamicRoute");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
                messageElement.addChild(MarshallerUtil
                        .marshallMeasurements(request.getMeasurements()));
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(request
                        .getLatchedHeading()));
                messageElement.addChild(MarshallerUtil.marshallPreference(request.getPreference()));
                // The six position children go last, giving the same child order as
                // findDynamicAlternateRoute, whose preference element also carries the compare
                // flag.
                marshallRoutePosition(request.getCurrentPosition(), messageElement);
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (RouteResponse) getRouteResponse(messageElement, "findBetterDynamicRoute");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * Uses the same validation and message layout as findBetterDynamicRoute; only the operation
     * and log names differ.
     */
    @Override
    public RouteResponse findDeviationRoute(DeviationRouteRequest request) {

        if (request.getContext() == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("findDeviationRoute",
                request.getContext().getProperty("login"));

        try
        {
            if (request.getMeasurements() == null || request.getMeasurements().size() == 0)
            {
                cliLogger.addNavCliError("measurements is null or has size of 0.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            cliLogger.addNavCliData("findDeviationRoute.input",
                    GetContextMLP(request.getContext(), request.getMeasurements(),
                            request.getLatchedHeading(), request.getPreference()));

            OMElement messageElement = MarshallerUtil.createRequestElement("findDeviationRoute");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(request.getContext()));
                messageElement.addChild(MarshallerUtil
                        .marshallMeasurements(request.getMeasurements()));
                messageElement.addChild(MarshallerUtil.marshallLatchedHeading(request
                        .getLatchedHeading()));
                messageElement.addChild(MarshallerUtil.marshallPreference(request.getPreference()));
                marshallRoutePosition(request.getCurrentPosition(), messageElement);
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (RouteResponse) getRouteResponse(messageElement, "findDeviationRoute");

        } finally
        {
            cliLogger.complete();
        }
    }

    /**
     * A routePathId of 0 is refused here, unlike the alternate-route calls, where 0 is sent as the
     * default.
     */
    @Override
    public RouteResponse selectRoute(TnContext context, int routePathId) {

        if (context == null)
        {
            return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                    "NM"));
        }

        NavClientCliLogger cliLogger = new NavClientCliLogger("selectRoute",
                context.getProperty("login"));

        try
        {
            // Checked after the logger is built, so the refusal is logged. Only 0 is refused;
            // negative ids are sent as given.
            if (routePathId == 0)
            {
                cliLogger.addNavCliError("routePathId cannot be zero.");

                return new NavResult(new NavStatus(NavStarStatusCode.INVALID_INPUT_PARAM,
                        "NM"));
            }

            OMElement messageElement = MarshallerUtil.createRequestElement("selectRoute");

            try
            {
                messageElement.addChild(MarshallerUtil.marshallContext(context));
                messageElement.addChild(MarshallerUtil.marshallRoutePathIndex(routePathId));
            } catch (NavStarProxyMarshallException e)
            {
                cliLogger.addNavCliException(e);

                return new NavResult(new NavStatus(NavStarStatusCode.MARSHALL_EXCEPTION,
                        "NI"));
            }

            return (RouteResponse) getRouteResponse(messageElement, "selectRoute");

        } finally
        {
            cliLogger.complete();
        }

    }
}
