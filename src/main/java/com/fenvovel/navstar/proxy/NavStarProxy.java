package com.fenvovel.navstar.proxy;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.facade.CalDelayTimeRequest;
import com.fenvovel.navstar.proxy.facade.CalTravelTimeRequest;
import com.fenvovel.navstar.proxy.facade.NavPreference;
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
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryRequest;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryResponse;
import com.televigation.proxycommon.ProxyAddress;

import java.util.List;

/**
 * Contract for route, traffic and timing calls. No method declares a checked exception, so callers
 * learn of failure through the status in the returned result. Session methods depend on call
 * order: startSession sets the destination that findRoute(origin, preference) routes to, and
 * selectAlternateRoute is valid only after findAlternateRoute with a destination.
 * findRouteStaticSessionless keeps no session.
 */
public interface NavStarProxy
{
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * copied into callers; changing it means recompiling the code that uses it.
     */
    public final double DEFAULT_LATCHED_HEADING = -1;

    /**
     * Ends the current route calculation session in progress, if any, and start a 
     * new one with the provided destination.
     * 
     * @param tnContext context object
     * @param destination indicates the destination of the route.
     * 
     * @return an NavResult object.
     */
    NavResult startSession(final TnContext tnContext, final ProxyAddress destination);

    /**
     * Finds the reverse of the current route.
     *  
     * @param tnContext context object
     *        
     * @return a route definition.
     */
    NavResult findReverseRoute(final TnContext tnContext);
    
    /**
     * Ends the current route calculation session in progress, if any, and
     * finds a new route using the origin specified by the specified origin,
     * ensuring the returned route uses the specified heading to render
     * the origin.
     * 
     * @param origin a list of origin addresses or (x,y) coordinates. 
     * @param originHeading indicates the origin heading.
     * @param navPreference routing preferences.
     * 
     * @return a route result object.
     */
    NavResult findRoute(final TnContext tnContext, 
            final List origin, 
            final double originHeading,
            final NavPreference navPreference);
    
    /**
     * Ends the current route calculation session in progress, if any, and
     * finds a new route from the specified origin to the specified destination.
     * 
     * @param origin indicates the origin of the route.
     * @param destination indicates the destination of the route.
     * @param navPreference routing preferences. 
     * 
     * @return a route result object.
     */
    NavResult findRoute(final TnContext tnContext, 
                final ProxyAddress origin, 
                final ProxyAddress destination,
                final NavPreference navPreference);
    
    /**
     * Finds a static route from the specified origin to the specified
     * destination without keeping a session.
     * 
     * @param origin specifies the origin of the route. 
     *        It can be specified as an address type, or a latitude/longitude 
     *        type.
     * @param destination indicates the destination of the route.
     * @param navPreference routing preferences. 
     * 
     * @return a route result object.
     */
    NavResult findRouteStaticSessionless(
    		final TnContext tnContext, 
            final ProxyAddress origin, 
            final ProxyAddress destination,
            final NavPreference navPreference);
    
    /**
     * Finds a route from the specified origin to point specified by 
     * startSession.
     *  
     * @param origin specifies the origin of the route. 
     *        It can be specified as an address type, or a latitude/longitude 
     *        type.
     * @param navPreference routing preferences.
     * 
     * @return a route definition.
     */
    NavResult findRoute(final TnContext tnContext, 
            final ProxyAddress origin, 
            final NavPreference navPreference);
    
    /**
     * Calculates a new route while avoiding a first-order calculation of the
     * provided deviated segment.
     * 
     * @param deviation specifies a non-optimal segment to be de-emphasized
     *        by the resulting route.
     * @param segmentTolerance specifies the tolerance from the end points of the specified
     *        segment to include as part of the invalid path.
     * @param navPreference routing preferences.
     * 
     * @return a route result object.
     */
    NavResult findAlternateRoute(final TnContext tnContext, 
    		final List deviation,
    		final double segmentTolerance,
            NavPreference navPreference);
    
    /**
     * Calculates a new route while ensuring a new destination is incorporated
     * into the resulting route.
     * 
     * @param destination indicates the destination of the route.
     * @param navPreference routing preferences.
     * 
     * @return an route result object.
     */
    NavResult findAlternateRoute(final TnContext tnContext, 
            final ProxyAddress destination, 
            final NavPreference navPreference);

    /**
     * Selects the origin of the route.
     *  
     * @param origin specifies the origin of the route. 
     *        It can be specified as an address type, or a latitude/longitude 
     *        type.
     * @param originHeading indicates the origin heading.
     * @param selectedRouteIndex index of the selected route.
     * @param navPreference routing preferences.
     * 
     * @return an route result object.
     */
    NavResult selectOrigin(final TnContext tnContext, 
            final List origin, 
            final double originHeading,
            final int selectedRouteIndex,
            final NavPreference navPreference);
    
    /**
     * Makes the alternate route the current route.  This operation can
     * only be performed following a call to {@link #findAlternateRoute(TnContext, ProxyAddress, NavPreference)}.
     * 
     * @return an route result object.
     */
    NavResult selectAlternateRoute(final TnContext tnContext);
    
    /**
     * Recovers the result of the most recently calculated route or address list.
     * 
     * @return an route result object.
     */
    NavResult retrieveLastResult(
            final TnContext tnContext,
            final int detailMask, 
            final int routeInfoMask);
    
    /**
     * Retrieves segments of the route held in the session.
     */
    NavResult retrieveSegmentsFromSession(final TnContext tnContext, 
            final int responseDetail,
            final int routeSummary,
            final int segmentIndex,
            final int segmentsLength,
            final boolean returnCompleteSegments);
    /**
     * Same as the overload above but without returnCompleteSegments; the value used for that flag
     * is left to the implementation.
     */
    NavResult retrieveSegmentsFromSession(final TnContext tnContext, 
            final int responseDetail,
            final int routeSummary,
            final int segmentIndex,
            final int segmentsLength);
    
    /**
     * Calculates the delay time for a point specified as a route position.
     * 
     * @param linkId link id.
     * @param tileId tile id.
     * @param edgeIndex edge index within segment.
     * @param segmentIndex segment index within route.
     * @param offset offset within segment.
     * @param ratio ratio 
     * 
     * @return an route result object.
     */
    NavResult calculateDelayTime(final TnContext tnContext, 
            final int linkId, final int tileId, 
            final int edgeIndex, final int segmentIndex, 
            final int offset, final float ratio);
    
    /**
     * Request-object form of the overload above; CalDelayTimeRequest builds the same route
     * position from link, tile, edge, segment, offset and ratio.
     */
    NavResult calculateDelayTime(final CalDelayTimeRequest calDelayTimeRequest);
    
    /**
     * Calculates the travel time for a point specified as a route position.
     * 
     * @param linkId link id.
     * @param tileId tile id.
     * @param edgeIndex edge index within segment.
     * @param segmentIndex segment index within route.
     * @param offset offset within segment.
     * @param ratio ratio.
     * @param isDelay flag to indicate if delay time is needed. 
     * 
     * @return an route result object.
     */
    NavResult calculateTravelTime(final TnContext tnContext,
            final int linkId, final int tileId, 
            final int edgeIndex, final int segmentIndex, 
            final int offset, final float ratio,
            final boolean isDelay);
    
    /**
     * Request-object form of the overload above; CalTravelTimeRequest carries a useTraffic flag
     * that defaults to true until the constructor overwrites it.
     */
    NavResult calculateTravelTime(final CalTravelTimeRequest calTravelTimeRequest);
    
    /**
     * Retrieves the shortest path tree for the specified range of the route.
     * 
     * @param tnContext Context
     * @param startIndex start index
     * @param endIndex end index
     * @param sptLength the length threshold for the shortest path tree
     * @param toleranceLength tolerance length
     * @return Result, with the SPT stored in the byte array response.
     */
    NavResult getSPTByIndex(final TnContext tnContext,
                           final int startIndex,
                           final int endIndex,
                           final int sptLength,
                           final int toleranceLength);
    
    /**
     * Retrieves the primary environment from the specified context.
     * 
     * @param tnContext Context
     * @return primary environment
     */
    TnContext getPrimaryEnv(final TnContext tnContext);
    
    /**
     * Retrieves the dependent environments from the specified context.
     * 
     * @param tnContext Context
     * @return dependent environments
     */
    List getDependentEnv(final TnContext tnContext);
    
    /**
     * Returns a NavResult, so a failed lookup is reported through its status rather than by
     * throwing.
     */
    NavResult getPoint(final TnContext tnContext,
                       final ProxyAddress address,
                       final ProxyAddress anchor,
                       final NavPreference navPref);
    
    /**
     * Finds a dynamic alternate route.
     *   
     * @param dynamicAlternateRouteRequest an object for the request
     * @return an object for the response.
     */
    AlternateRouteResponse findDynamicAlternateRoute(final DynamicAlternateRouteRequest dynamicAlternateRouteRequest);
    
    /**
     * Finds a dynamic route.
     *   
     * @param dynamicRouteRequest an object for the request
     * @return an object for the response.
     */
    RouteResponse findDynamicRoute(final DynamicRouteRequest dynamicRouteRequest);

    /**
     * Finds a better dynamic route.
     *   
     * @param betterDynamicRouteRequest an object for the request
     * @return an object for the response.
     */
    RouteResponse findBetterDynamicRoute(final BetterDynamicRouteRequest betterDynamicRouteRequest);
    
    /**
     * Finds a static alternate route.
     *   
     * @param staticAlternateRouteRequest an object for the request
     * @return an object for the response.
     */
    AlternateRouteResponse findStaticAlternateRoute(final StaticAlternateRouteRequest staticAlternateRouteRequest);
    
    /**
     * Finds a static route.
     *   
     * @param staticRouteRequest an object for the request
     * @return an object for the response.
     */
    RouteResponse findStaticRoute(final StaticRouteRequest staticRouteRequest);
    
    /**
     * Retrieves traffic summary along with route.
     * 
     * @param getTrafficSummaryRequest an object for the request
     * @return an object for the response.
     */
    TrafficSummaryResponse getTrafficSummary(final TrafficSummaryRequest getTrafficSummaryRequest);
    
    /**
     * Retrieves traffic alerts along with route.
     * 
     * @param getTrafficAlertRequest an object for the request
     * @return an object for the response.
     */
    TrafficAlertResponse getTrafficAlerts(final TrafficAlertRequest getTrafficAlertRequest);
    
    /**
     * Maps the route position in specified segment to traffic ID.
     * 
     * @param tnContext Context
     * @param timeStamp time stamp
     * @param sessionId session id
     * @param segmentIndex segment index
     * @return traffic id response
     */
    TrafficIdResponse findTrafficId(final TnContext tnContext,
                                            final int timeStamp,
                                            final int sessionId,
                                            final int segmentIndex);
    
    /**
     * Solicit for a deviation route calculation.
     * 
     * @param deviationRouteRequest request DTO.
     * @return route response DTO.
     */
    RouteResponse findDeviationRoute(final DeviationRouteRequest deviationRouteRequest);
    
    /**
     * Puts the specified route in context the primary route.
     * 
     * @param tnContext Context
     * @param routeId route id
     */
    RouteResponse selectRoute(final TnContext tnContext,
                              final int routeId);
}
