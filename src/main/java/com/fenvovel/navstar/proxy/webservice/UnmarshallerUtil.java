/*
 * Turns Axiom XML responses from a route-finding service into the proxy's route, traffic,
 * environment and status objects. Each public entry point reads the status first and then the
 * parts its response carries. Route parsing works bottom-up: a map of points keyed by ID, then
 * edges that look those points up, then segments that look up edges, and finally routes, paths and
 * summary groups that look up segments. Each map must therefore be complete before the next step
 * starts. No state is kept between calls; the maps are passed along as arguments. Route parsing
 * failures surface as NavStarProxyUnmarshallException, while the traffic readers turn a status
 * that can't be parsed into an UNMARSHALL_EXCEPTION status instead of throwing.
 */
package com.fenvovel.navstar.proxy.webservice;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.NavResult;
import com.fenvovel.navstar.proxy.Versions;
import com.fenvovel.navstar.proxy.exception.NavStarProxyUnmarshallException;
import com.fenvovel.navstar.proxy.facade.LatLon;
import com.fenvovel.navstar.proxy.facade.NavEdge;
import com.fenvovel.navstar.proxy.facade.NavLaneInfo;
import com.fenvovel.navstar.proxy.facade.NavLocation;
import com.fenvovel.navstar.proxy.facade.NavRoadDistance;
import com.fenvovel.navstar.proxy.facade.NavRoadSpeed;
import com.fenvovel.navstar.proxy.facade.NavRoadTurn;
import com.fenvovel.navstar.proxy.facade.NavRoadType;
import com.fenvovel.navstar.proxy.facade.NavRoute;
import com.fenvovel.navstar.proxy.facade.NavRoutePath;
import com.fenvovel.navstar.proxy.facade.NavSegment;
import com.fenvovel.navstar.proxy.facade.NavStarStatusCode;
import com.fenvovel.navstar.proxy.facade.NavStatus;
import com.fenvovel.navstar.proxy.facade.NavSummaryGroup;
import com.fenvovel.navstar.proxy.facade.RouteType;
import com.fenvovel.navstar.proxy.facade.Unit;
import com.fenvovel.navstar.proxy.traffic.TrafficAlert;
import com.fenvovel.navstar.proxy.traffic.TrafficAlertResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficIdResponse;
import com.fenvovel.navstar.proxy.traffic.TrafficSegment;
import com.fenvovel.navstar.proxy.traffic.TrafficSummaryResponse;
import com.televigation.proxycommon.ProxyAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;

/**
 * Holds static helpers only. Every element and attribute is looked up under the same namespace URI
 * with local names such as "STA" or "ID". The "R" prefix in each QName plays no part in matching,
 * because QName equality compares only the namespace URI and the local part. Child lookups return
 * null when a name is absent, so optional parts are null-checked here, while required parts are
 * read directly and fail with NullPointerException when missing.
 */
public class UnmarshallerUtil {
	
	/**
	 * Used by the attribute, reference and point readers, which log at SEVERE before throwing.
	 */
	static final Logger logger = Logger.getLogger(UnmarshallerUtil.class.getSimpleName());
	/**
	 * The five fixed header fields of an edge string plus at least one point ID; makeEdge drops
	 * shorter edge strings instead of reporting them.
	 */
	static final int MIN_EDGE_STR_ELEMENTS = 6;
	
	/**
	 * Reads a whole find-route response into one NavResult, in this order: status, optional
	 * ticket, routes, candidate list and via points. Unmarshall exceptions from the helpers are
	 * printed and rethrown unchanged. Any other exception is printed and wrapped, such as a
	 * NumberFormatException from a non-numeric ticket or a NullPointerException from a via point
	 * missing LAT.
	 */
	public static NavResponse unmarshallRouteResponse(OMElement xml)
	throws NavStarProxyUnmarshallException {
	
		// Stays null only if an exception is thrown, so the return below never yields null.
		NavResult response = null;
	
		try {
			// Kept at -1 when the response has no TRI element.
			int ticket = -1;
         
			NavStatus status = unmarshallStatus(xml);
			OMElement ticketEle = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TRI", "R"));
			// Integer.parseInt on the raw text; text such as "12a" throws NumberFormatException,
			// which the generic catch below wraps.
			if (ticketEle != null) ticket = Integer.parseInt(ticketEle.getText());	
			// Gives an empty list, not an error, when the response has no ES element; see
			// unmarshallRoutes.
			List routes= unmarshallRoutes(xml);
			// Empty when CANS is absent, but a CANS element with no children is an error.
			List candidates = unmarshallCandidates(xml);
         // Never null; an absent VPS element gives an empty list.
         List viapointList = unMarshallViaPoint(xml);
			response = new NavResult(status, routes, candidates, ticket, viapointList);

		} catch (NavStarProxyUnmarshallException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
		}
		
		return response;
	}
   
   /**
    * Reads a traffic alert response without declaring checked exceptions. A status that can't be
    * parsed becomes an UNMARSHALL_EXCEPTION status with error class "NH" instead of an exception.
    * When the TAR element is absent, the result carries only that status. Once TAR is present,
    * TAS, DT and TM are required, and a missing one raises an unchecked NullPointerException out
    * of this method, since only the status read is guarded.
    */
   public static TrafficAlertResponse unMarshallTrafficAlertResponse(final OMElement xml) {
      NavStatus status = null;
      try {
         status = unmarshallStatus(xml);
      } catch (NavStarProxyUnmarshallException e) {
         status = new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION, "NH");
      }
      TrafficAlertResponse result = new TrafficAlertResponse(status);
      OMElement trafficAlertResponse = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TAR", "R"));
      if (trafficAlertResponse != null) {
         OMElement trafficAlerts = trafficAlertResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TAS", "R"));
         result.setAlerts(unMarshallTrafficAlert(trafficAlerts));
         
         OMElement delayOMElement = trafficAlertResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DT", "R"));
         // Long.valueOf throws NumberFormatException for non-numeric text, and nothing here
         // catches it.
         result.setTotalDelay(Long.valueOf(delayOMElement.getText()));

         OMElement timeOMElement = trafficAlertResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TM", "R"));
         result.setTimestamp(Long.valueOf(timeOMElement.getText()));
         
         // AP is optional; when it is absent, this method does not set the avoid-prompt value.
         OMElement apOMElement = trafficAlertResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "AP", "R"));
         if (apOMElement != null) {
            // Boolean.valueOf yields true only for "true" in any case; any other text, including
            // "1", gives false.
            result.setAvoidPrompt(Boolean.valueOf(apOMElement.getText()));
         }
      }

      return result;
   }
   
   /**
    * Builds one TrafficAlert per child of the given alerts element, in document order. All
    * thirteen fields are required. A missing child gives a NullPointerException, and a non-numeric
    * SEV, LAT, LON, NLC or E gives a NumberFormatException. Neither is caught, so one bad alert
    * discards the whole list. A null argument fails at the first line.
    */
   @SuppressWarnings("unchecked")
   private static List unMarshallTrafficAlert(final OMElement xml) {
      Iterator trafficAlertsIter = xml.getChildren();
      final List result = new ArrayList();
      // traffic alerts loop
      while (trafficAlertsIter.hasNext()) {
         // getChildren returns every child node, so this cast throws ClassCastException if text,
         // such as whitespace, sits between the alert elements.
         OMElement oneAlert = (OMElement)trafficAlertsIter.next();
         TrafficAlert ta = new TrafficAlert();
         ta.setId(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ID", "R")).getText());
         ta.setCrossStreet(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CS", "R")).getText());
         ta.setDescription(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DESC", "R")).getText());
         ta.setSeverity(Integer.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SEV", "R")).getText()));
         // LAT and LON are parsed as whole integers here, so text such as "37.5" throws
         // NumberFormatException, unlike via points, which are read as doubles.
         ta.setLatitude(Integer.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LAT", "R")).getText()));
         ta.setLongitude(Integer.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LON", "R")).getText()));
         ta.setType(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TP", "R")).getText());
         ta.setNumLanesClosed(Integer.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NLC", "R")).getText()));
         ta.setRoadName(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NM", "R")).getText());
         ta.setLanguage(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LA", "R")).getText());
         ta.setCountry(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CT", "R")).getText());
         ta.setEdgeId(Integer.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "E", "R")).getText()));
         ta.setAvoidPrompt(Boolean.valueOf(oneAlert.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "AP", "R")).getText()));
         result.add(ta);
      }
      return result;
   }
   
   /**
    * Reads a traffic summary response with the same guarded status read as the alert reader. If
    * TSR is present, it builds one TrafficSegment per child of the required TSS element, then
    * reads the summary totals. Each segment's eight scalar children are required, while its alert
    * list (TAS) and traffic ID list (MFID) are optional. Failures after the status read escape as
    * unchecked exceptions.
    */
   @SuppressWarnings("unchecked")
   public static TrafficSummaryResponse unMarshallTrafficSummary(final OMElement xml) {
      NavStatus status = null;
      try {
         status = unmarshallStatus(xml);
      } catch (NavStarProxyUnmarshallException e) {
         status = new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION, "NH");
      }
      TrafficSummaryResponse result = new TrafficSummaryResponse(status);
      OMElement trafficSummaryResponse = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TSR", "R"));
      if (trafficSummaryResponse != null) {
         OMElement segments = trafficSummaryResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TSS", "R"));
         // TSS must be present once TSR is; a missing TSS throws NullPointerException here.
         Iterator segIter = segments.getChildren();
         List segList = new ArrayList();
         // traffic segement loop
         while (segIter.hasNext()) {
            OMElement theSeg = (OMElement)segIter.next();
            TrafficSegment ts = new TrafficSegment();
            ts.setAverageSpeed(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ASP", "R")).getText()));// integer
            ts.setSlowestSpeed(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SSP", "R")).getText()));
            ts.setDelay(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DT", "R")).getText()));
            // The report time is parsed as a long, while the other per-segment numbers are ints.
            ts.setReportTime(Long.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TM", "R")).getText()));
            ts.setLength(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LE", "R")).getText()));
            ts.setName(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NM", "R")).getText());
            ts.setPostedSpeed(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SP", "R")).getText()));
            ts.setTravelTime(Integer.valueOf(theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TRT", "R")).getText()));

            //parser alerts
            OMElement trAlertsEle = theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TAS", "R"));
            if (trAlertsEle != null) {
               // Nested alerts use the same per-alert parser as the alert response, so each one
               // needs all thirteen children.
               ts.setAlerts(unMarshallTrafficAlert(trAlertsEle));
            }

            OMElement trafficIdsEle = theSeg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "MFID", "R"));
            if (trafficIdsEle != null) {
               // Splits on a literal '|', escaped because split takes a regex. Example:
               // "101|205|101" gives the set {"101", "205"}; the duplicate collapses and the
               // HashSet does not keep the order.
               String [] tids = trafficIdsEle.getText().split("\\|");
               Set idSet = new HashSet();
               for (int i = 0; i < tids.length; i++) {
                  idSet.add(tids[i]);
               }
               ts.setTrafficIds(idSet);
            }

            segList.add(ts);
         }
         // The totals below are read from the TSR element itself, not from a segment. Its DT is
         // the summed delay, parsed as a long, while each segment's DT above is an int.
         result.setSegments(segList);

         // sum info
         OMElement totalDelayEle = trafficSummaryResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DT", "R"));
         result.setTotalDelay(Long.valueOf(totalDelayEle.getText()));

         OMElement numOfAlertsEle = trafficSummaryResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "AC", "R"));
         result.setNumOfAlerts(Integer.valueOf(numOfAlertsEle.getText()));

         OMElement timeOMElement = trafficSummaryResponse.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TM", "R"));
         result.setTimestamp(Long.valueOf(timeOMElement.getText()));
      }
      return result;
   }
   
	/**
	 * Reads the raw MFID text of a traffic ID response and passes it on without splitting on '|'.
	 * Unlike the other traffic readers, it turns every exception inside the try into an
	 * UNMARSHALL_EXCEPTION status with error class "NH", including a status parse failure.
	 * trafficIds stays null when MFID is absent or reading fails before it.
	 */
	public static TrafficIdResponse unMarshallTrafficIdResponse(OMElement xml) {
      String trafficIds = null;
      NavStatus status = null;
      try {
         status = unmarshallStatus(xml);
         OMElement trafficIdsOMEle = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "MFID", "R"));
         if (trafficIdsOMEle != null) {
            trafficIds = trafficIdsOMEle.getText();
         }
      } catch (Exception e) {
         status = new NavStatus(NavStarStatusCode.UNMARSHALL_EXCEPTION, "NH");
      }
      return new TrafficIdResponse(status, trafficIds);
   }
   
	/**
	 * Returns null when the response has no PE element; otherwise it returns the context that
	 * unmarshallPrimaryEnv builds from PE. Exceptions are printed before being rethrown or
	 * wrapped, as in the route response reader.
	 */
	public static TnContext unmarshallPrimaryEnvResponse(OMElement xml)
	throws NavStarProxyUnmarshallException {

		TnContext primaryEnv = null;

		try {

			OMElement environment = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "PE", "R"));
			if (environment != null)
			    primaryEnv = unmarshallPrimaryEnv(environment);
		} catch (NavStarProxyUnmarshallException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
		}
		
		return primaryEnv;
	}
	
	/**
	 * Returns null when DEL is absent. A DEL with no children is an error from
	 * unmarshallDependentEnv, so callers see null, a non-empty list of TnContext, or an exception.
	 */
	public static List unmarshallDependentEnvResponse(OMElement xml)
	throws NavStarProxyUnmarshallException {

		List dependentEnvList = null;

		try {

			OMElement environments = xml.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DEL", "R"));
			if (environments != null)
				dependentEnvList = unmarshallDependentEnv(environments);
		} catch (NavStarProxyUnmarshallException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
		}
		
		return dependentEnvList;
	}

	/**
	 * Returns the SPT text as bytes from String.getBytes(), which encodes with the platform
	 * default charset, so the bytes of non-ASCII characters depend on the host's setting. Returns
	 * null when SPT is absent.
	 */
	protected static byte[] unmarshallSPT(OMElement parent)
	throws NavStarProxyUnmarshallException {
		OMElement sptEle = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SPT", "R"));
      if (null != sptEle) {
         try {
            return sptEle.getText().getBytes();
         } catch (Exception e) {
            throw new NavStarProxyUnmarshallException("Error unmarshalling Navstar Status Code", e);
         }
      }

      return null;
   }
	
	/**
	 * Reads the COD attribute of STA/statusCode as the numeric status code and the COD attribute
	 * of STA/CEC as the error class string. The STA, statusCode and CEC elements are all required.
	 * A missing element, or a missing or non-numeric code, ends in a wrapped exception, which the
	 * traffic readers turn into an UNMARSHALL_EXCEPTION status. A CEC element without COD gives a
	 * null error class, not an error.
	 */
	protected static NavStatus unmarshallStatus(OMElement parent)
	throws NavStarProxyUnmarshallException {

		try {

			OMElement sta = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "STA", "R"));
			OMElement code = sta.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "statusCode", "R"));
			String codeStr = code.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "COD", "R"));
			
			NavStarStatusCode navStarCode =
				NavStarStatusCode.getNavStarStatusCode(Integer.parseInt(codeStr));

			OMElement errorClass = sta.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CEC", "R"));
			String errorClassStr = errorClass.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "COD", "R"));
 
			return new NavStatus(navStarCode, errorClassStr);

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling Navstar Status Code", e);
		}
	}
	
	/**
	 * Returns -1 when the named child is absent, so an absent value can't be told apart from a
	 * parsed "-1". Parse failures, such as decimal text like "12.5", are wrapped with the element
	 * name in the message.
	 */
	protected static long unmarshallTime(OMElement parent,
									String elementName)
	throws NavStarProxyUnmarshallException {

		try {

			OMElement dt = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", elementName, "R"));
			if (dt == null) {
				return -1;
			} else {
				return Long.parseLong(dt.getText());
			}

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling time element for " + elementName, e);
		}
	}
	
   /**
    * Collects the text of each child of CANS. Gives an empty list when CANS is absent and throws
    * when CANS has no children.
    */
   protected static List unmarshallCandidates(OMElement parent)
      throws NavStarProxyUnmarshallException {

      List res = new ArrayList();
      
      try {

			OMElement routeOptions = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CANS", "R"));
			
			if (routeOptions != null) {
			
				Iterator roits = routeOptions.getChildren();
				
				while( roits.hasNext()) {
					
					OMElement ro = (OMElement) roits.next();
					// List.add(int, Object) inserts the candidate text at the index given by the
					// child's ID attribute and shifts later entries right; it does not pair the ID
					// with the text. Each ID must be a valid insertion position when it is
					// reached: IDs 0, 1, 2 in document order work, but a first ID of 1 throws
					// IndexOutOfBoundsException, which the catch below wraps.
					res.add(unmarshallId(ro), ro.getText());
				}
            // Thrown inside the try, so the caller sees it wrapped as "Error unmarshalling
            // Candidates" with this exception as the cause.
            if (res.isEmpty()) {
               throw new NavStarProxyUnmarshallException("No candidates in the candidate list");
            }
			}
			
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling Candidates", e);
		}

		return res;

	}
   
   /**
    * Parses one comma-separated edge string into a NavEdge, looking up its shape points in the map
    * built by unmarshallPoints. Returns null for a null, empty or too-short string, and
    * unmarshallEdges skips those. Throws for a point ID missing from the map or for fewer than two
    * points. A non-numeric ID, length or speed throws NumberFormatException, which this method
    * does not wrap.
    */
   private static NavEdge makeEdge(final String edgeStr,
                                   final Map points)
      throws NavStarProxyUnmarshallException {

      if (edgeStr == null || edgeStr.length() == 0) {
         return null;
      }

		// Splits on commas, so an edge name that contains a comma shifts every later field; names
		// must be comma-free.
		String [] fields = edgeStr.split("\\,");

		// fields: id, name, distance unit, length, speed, then point ids
		if (fields.length < MIN_EDGE_STR_ELEMENTS) {
			return null;
		}

		int i = 0;
		// i advances past each header field and ends at 5, where the point IDs begin.
		int edgeId = Integer.parseInt(fields[i++]);
		String edgeName = fields[i++];
		String distUnit = fields[i++];
		String lenStr = fields[i++];

		// The speed field is read as an integer and always taken as KPH, while the distance unit
		// comes from the third field.
		NavRoadSpeed edgeSpeed = new NavRoadSpeed(Integer.parseInt(fields[i++]), Unit.Speed.KPH);

		double edgeLen = Double.parseDouble(lenStr);
		Unit.Distance edgeDistUt = Unit.Distance.getDistanceByName(distUnit);
		NavRoadDistance edgeDist = new NavRoadDistance(edgeLen, edgeDistUt);

		List edgePoints = new ArrayList();
		// Example: an edge string with seven fields (ID, name, unit, length, speed, 3, 8) leaves i
		// at 5. The loop runs for j = 0 and 1 and looks up point IDs 3 and 8 in that order, so the
		// edge's shape follows the order the IDs are written in.
		for (int j = 0; j < fields.length - i; j++) {
			// The key is boxed as an Integer so it matches the keys put by unmarshallPoints; a
			// non-numeric point ID throws NumberFormatException here.
			LatLon point = (LatLon) points.get(new Integer(fields[i + j]));
			if (point == null) {
          StringBuilder msg = new StringBuilder();
            msg.append("An edge reference to a point that does not exist: ");
            // getString joins the fields without separators, so the message shows them run
            // together.
            msg.append(" " + "Edge Str is: " + getString(fields));
            msg.append(" the index trying to access is: " + (i + j));
            msg.append(" points size is: " + points.size());
				throw new NavStarProxyUnmarshallException(msg.toString());
			}
			edgePoints.add(point);
		}

		// Reachable only with exactly six fields, that is, one point ID. With seven or more
		// fields, every point has already been found, or the loop has thrown.
		if (edgePoints.size() < 2) {
			throw new NavStarProxyUnmarshallException("An edge consists of fewer than two points");
		}

		return new NavEdge(
			edgeId,
			edgeName,
			edgePoints,
			edgeDist,
			edgeSpeed);
	}

   /**
    * Concatenates the parts with no separator, for example {"7", "Oak"} to "7Oak". Its only caller
    * is makeEdge's error message.
    */
   private static String getString(final String [] strs) {
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < strs.length; i++) {
         result.append(strs[i]);
      }
      return result.toString();
   }

	/**
	 * Splits the edge text on '|' and builds a TreeMap from edge ID to NavEdge, ordered by ID; a
	 * later edge with the same ID replaces the earlier one. Returns null rather than an empty map
	 * when the ES element is absent, and unmarshallRoutes then skips segments, so that null is
	 * never passed on. Exceptions from makeEdge propagate unwrapped.
	 */
	protected static Map unmarshallEdges(OMElement parent, Map points)
	throws  NavStarProxyUnmarshallException {
     	Map res = new TreeMap();
		if ( parent == null ) return null;
		// An empty piece between doubled bars reaches makeEdge, comes back null and is dropped;
		// String.split already discards trailing empty pieces.
		String [] edgeStrs = parent.getText().split("\\|");

		for( int i = 0; i < edgeStrs.length; i++ ) {
			NavEdge ne = makeEdge(edgeStrs[i],points);
			if(ne!=null) res.put(new Integer(ne.getId()), ne);
		}

	return res;
	}

   /**
    * Reads each VPS child's LAT and LON as doubles into a ProxyAddress, in document order, and
    * gives an empty list when VPS is absent. A missing LAT or LON throws NullPointerException, and
    * bad text throws NumberFormatException. Neither is caught here; the callers' generic catches
    * wrap them.
    */
   private static List unMarshallViaPoint(final OMElement parent) {
      OMElement viaPointsEle = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "VPS", "R"));
      List result = new ArrayList();
      if (viaPointsEle != null) {
         Iterator childIt = viaPointsEle.getChildren();
         while (childIt.hasNext()) {
            OMElement oneVP = (OMElement)childIt.next();
            Double latitude  = Double.valueOf(oneVP.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LAT", "R")).getText());
            Double longitude = Double.valueOf(oneVP.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LON", "R")).getText());
            if (latitude != null && longitude != null) {
               double latitudeInDouble = latitude.doubleValue();
               double longitudeInDouble = longitude.doubleValue();
               ProxyAddress pa = new ProxyAddress(latitudeInDouble, longitudeInDouble);
               result.add(pa);
            }
         }
      }
      return result;
   }

   /**
    * Parses '|'-separated "id,lat,lon" triples into a TreeMap from Integer point ID to LatLon.
    * Example: "3,37.1,-122.0|8,37.2,-122.1" maps 3 and 8 to their coordinates. An absent PS
    * element gives an empty map, after which any edge that names a point fails in makeEdge. A
    * repeated ID keeps the last triple. Any parse error is reported as "Error unmarshalling
    * points" with no cause attached.
    */
   protected static Map unmarshallPoints(OMElement parent)
   throws NavStarProxyUnmarshallException {
      Map res = new TreeMap();

      try {
         if ( parent != null ){
            String [] pointStrs = parent.getText().split("\\|");
            for (int i = 0; i < pointStrs.length; i++) {
               String pointStr = pointStrs[i];

               if (pointStr == null || pointStr.length() == 0) {
                  continue;
               }

               String [] fields = pointStr.split("\\,");
               int pos = 0;
               // Fields beyond the third are ignored; fewer than three throw
               // ArrayIndexOutOfBoundsException, which the catch below turns into the unmarshall
               // exception.
               int pointId = Integer.parseInt(fields[pos++]);
               double lat = Double.parseDouble(fields[pos++]);
               double lon = Double.parseDouble(fields[pos++]);
               LatLon point  = new LatLon(lat, lon);
               res.put(new Integer(pointId), point);
            }
         }
      } catch (Exception e) {
         throw new NavStarProxyUnmarshallException("Error unmarshalling points");
      }

		return res;
	}

   /**
    * Parses the SHP element's '|'-separated "lat,lon" pairs into a list of LatLon in document
    * order, without IDs. Gives an empty list when SHP is absent. Any malformed pair fails the
    * whole list with no cause attached.
    */
   protected static List unmarshallShapePoint(OMElement parent)
   throws NavStarProxyUnmarshallException {
      List res = new ArrayList();

      try {
         OMElement shpPoint = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SHP", "R"));
         if (shpPoint != null ) {
            String text = shpPoint.getText();
            String [] pointStrs = text.split("\\|");
            for (int i = 0; i < pointStrs.length; i++) {
               String pointStr = pointStrs[i];

               // Pieces of zero or one character are skipped, so a stray single character between
               // bars is dropped instead of failing the parse.
               if (pointStr == null || pointStr.length() < 2) {
                  continue;
               }

               String [] fields = pointStr.split("\\,");
               int pos = 0;
               double lat = Double.parseDouble(fields[pos++]);
               double lon = Double.parseDouble(fields[pos++]);
               LatLon point  = new LatLon(lat, lon);
               res.add(point);
            }
         }
      } catch (Exception e) {
         throw new NavStarProxyUnmarshallException("Error unmarshalling points");
      }

		return res;
	}

	/**
	 * Reads a named attribute as an int. A missing attribute is logged and thrown directly; a
	 * non-numeric value's NumberFormatException is logged and wrapped. Only NumberFormatException
	 * is caught, so a null element's NullPointerException passes through unwrapped.
	 */
	protected static int unmarshallAttributeAsInt(OMElement element,
											String attName)
	throws NavStarProxyUnmarshallException {
		int res = 0;
		try {
			String val = element.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", attName, "R"));
			if (null == val) {
				logger.severe("Error parsing attribute " + attName + " of " + element.toString());
				throw new NavStarProxyUnmarshallException("DataConversionException: Error unmarshalling points");
			}
			res = Integer.parseInt(val);
		} catch (NumberFormatException e) {
			logger.severe("Error parsing attribute " + attName + " of " + element.toString());
			throw new NavStarProxyUnmarshallException("DataConversionException: Error unmarshalling points", e);
		}
		return res;
	}
	
	/**
	 * Reads the ID attribute and wraps every failure, including the ones unmarshallAttributeAsInt
	 * already wrapped, so a missing ID surfaces as a chain of two unmarshall exceptions.
	 */
	protected static int unmarshallId(OMElement element)
		throws NavStarProxyUnmarshallException {
			try {
				return unmarshallAttributeAsInt(element, "ID");
			} catch (Exception e) {
				logger.severe("Error parsing attribute id");
				throw new NavStarProxyUnmarshallException("Error unmarshalling id", e);
			}
	}
	
	/**
	 * Parses an element's comma-separated integer list, keeping order and duplicates: "4,9,12"
	 * gives {4, 9, 12}. A null element, text that fails to parse or a space after a comma all
	 * throw, so a returned array always has at least one entry.
	 */
	protected static int[] unmarshallRef(OMElement element)
		throws NavStarProxyUnmarshallException {
		try {
			String val = element.getText();
			String[] ids = val.split(",");
			int[] ret = new int[ids.length];
			for (int i = 0; i < ids.length; i++) {
				ret[i] = Integer.parseInt(ids[i]);
			}
			return ret;
		} catch (Exception e) {
			logger.severe("Error parsing reference of " + element.toString());
			throw new NavStarProxyUnmarshallException("Error parsing reference of " + element.toString(), e);
		}
	}

	/**
	 * Reads the LAT and LON children as doubles; both are required. Route parsing uses it for the
	 * destination.
	 */
	protected static LatLon unmarshallPoint(OMElement point)
		throws NavStarProxyUnmarshallException {
			try {
				OMElement latEle = point.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LAT", "R"));
				double lat = Double.parseDouble( latEle.getText() );

				OMElement lonEle = point.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LON", "R"));
				double lon = Double.parseDouble( lonEle.getText() );

				return new LatLon(lat,lon);

			} catch (Exception e) {
				logger.severe("Error unmarshalling point");
				throw new NavStarProxyUnmarshallException("Error unmarshalling point",e);
			}	
	}

	/**
	 * Reads a route origin from five required children: LAT and LON for the position, SP for
	 * speed, HD for heading and TM for time. The speed is always taken as Unit.Speed.MPS, unlike
	 * segment speeds, which take their unit from a UNT attribute.
	 */
	protected static NavLocation unmarshallNavLocation(final OMElement origin)
		throws NavStarProxyUnmarshallException {
			try {
				OMElement latEle = origin.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LAT", "R"));
				double lat = Double.parseDouble( latEle.getText() );
				OMElement lonEle = origin.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LON", "R"));			
            double lon = Double.parseDouble( lonEle.getText() );
				LatLon orgPoint = new LatLon(lat, lon);

				OMElement spdEle = origin.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SP", "R"));
				NavRoadSpeed speed  =
					new NavRoadSpeed(Double.parseDouble(spdEle.getText()), Unit.Speed.MPS);

				OMElement hdEle = origin.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "HD", "R"));
				// Parsed as a double and then cast, so fractional headings are truncated toward
				// zero: "271.8" becomes 271.
				long directionInDegree = (long)Double.parseDouble(hdEle.getText());

				OMElement tmEle = origin.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TM", "R"));
				long time = Long.parseLong(tmEle.getText());
            return new NavLocation(orgPoint, speed, directionInDegree, time);
			} catch (Exception e) {
				logger.severe("Error unmarshalling origin");
				throw new NavStarProxyUnmarshallException("Error unmarshalling origin",e);
			}	
	}	


	/**
	 * Builds a TreeMap from segment ID to NavSegment out of every child of the top-level SS
	 * element, resolving each segment's edge references against the edges map. A repeated ID keeps
	 * the later segment. Every failure, including the empty case below, is wrapped once more, so
	 * the detail is in the cause of the thrown exception.
	 */
	protected static Map unmarshallSegments(OMElement segmentsEle,Map edges)
	throws NavStarProxyUnmarshallException {
		try {
			Map result = new TreeMap();

			Iterator allSegments = segmentsEle.getChildren();

			while(allSegments.hasNext()) {
				NavSegment onesegment = unmarshallSegment( (OMElement) allSegments.next(), edges);
				result.put(new Integer(onesegment.getId()),	 onesegment);
			}
         if (result.isEmpty()) {
            throw new NavStarProxyUnmarshallException("No segment exists in Navstar return result.");
			}
			return result;
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling segments.", e);
		}
	}

   /**
    * Reads the LE child as a double, with its unit taken from LE's own UNT attribute rather than
    * from the segment.
    */
   protected static NavRoadDistance unmarshallLength(OMElement parent)
   throws NavStarProxyUnmarshallException {

      try {

         OMElement le = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LE", "R"));
         double lengthValue = Double.parseDouble(le.getText());
         Unit.Distance unt = unmarshallDistanceUnit(le);
         NavRoadDistance length =
            new NavRoadDistance(lengthValue, unt);
         return length;
      } catch (Exception e) {
         throw new NavStarProxyUnmarshallException("Error unmarshalling length of " + parent.toString(), e);
      }
   }

   /**
    * The argument is the element that carries UNT (LE when called from unmarshallLength), not its
    * parent. Unit.Distance decides what a missing or unknown name maps to.
    */
   protected static Unit.Distance unmarshallDistanceUnit(OMElement parent)
   throws NavStarProxyUnmarshallException {

		try {
			String untVal = parent.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "UNT", "R"));
         return Unit.Distance.getDistanceByName(untVal);

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling distance unit", e);
		}
	}
	
	/**
	 * Top-level route parse. Points must be parsed before edges, and edges before segments,
	 * because each step resolves IDs against the map built by the step before. When ES is absent,
	 * the method returns an empty list without reading SS or RS, so a response without edges has
	 * no routes and no error. Otherwise RS must be present and must yield at least one route.
	 */
	protected static List unmarshallRoutes(OMElement element)
		throws NavStarProxyUnmarshallException {

			List res = new ArrayList();
			
			try {
     				
				 OMElement pointsEle = element.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "PS", "R"));
				 Map points = unmarshallPoints(pointsEle);

				 OMElement edgesEle = element.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ES", "R"));
				 Map edges = unmarshallEdges(edgesEle, points);

                 if(edgesEle != null) {
                     // This SS is the top-level element holding the segment definitions; the SS
                     // children inside route paths and groups are ID lists read by
                     // unmarshallReferencedSegments.
                     OMElement segmentMapEle = element.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SS", "R"));
                     Map segments = unmarshallSegments(segmentMapEle, edges);

                     OMElement routesEle = element.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "RS", "R"));
                     Iterator routeIter = routesEle.getChildren();
         
                     while( routeIter.hasNext() ) {
                         OMElement route = (OMElement) routeIter.next();
                         // One RS child can yield two NavRoutes (active plus alternate), hence
                         // addAll.
                         res.addAll(unmarshallRoute(route, segments, edges ));
                     }
            
                     if(res.isEmpty()) {
                         throw new NavStarProxyUnmarshallException("No route exists in Navstar return result");
                     }
                 }
			
			} catch (Exception e) {
				throw new NavStarProxyUnmarshallException("Error unmarshalling routes.", e);
			}
		
			return res;
	}

   /**
    * Builds the NavRoute objects for one RS child and returns a list of one or two routes. The
    * destination, the origin and the RPS attributes ECE, PACRP and PALRP are all required, even
    * for suggest routes, which never use PALRP. When the route's TP attribute equals SUGGEST
    * ignoring case, all paths go into one SUGGEST route. Any other value, including a missing TP,
    * gives an ACTIVE route, plus an ALTERNATE route when at least one path is not of type ACTIVE.
    */
   protected static List unmarshallRoute(OMElement routeEle, Map segments,
   Map edges) throws NavStarProxyUnmarshallException {

      try {
         List routes = new ArrayList();
         int routeId = unmarshallId(routeEle);
			LatLon dest = unmarshallPoint(routeEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DST", "R")));
         NavLocation org = unmarshallNavLocation(routeEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ORG", "R")));

         OMElement routePathsEle = routeEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "RPS", "R"));
         // get earliestCommonEdge
         int earliestCommonEdge  =
         Integer.parseInt(routePathsEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ECE", "R")));
         int preferredActiveRoutePathId = 
            Integer.parseInt(routePathsEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "PACRP", "R")));
         int preferredAlternateRoutePathId =
            Integer.parseInt(routePathsEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "PALRP", "R")));

         String rtp = routeEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TP", "R"));

         Iterator pathIter = routePathsEle.getChildren();

         if (RouteType.SUGGEST.name().equalsIgnoreCase(rtp)) {

            NavRoute route =
               new NavRoute(routeId, RouteType.SUGGEST);
            route.setDestination(dest);
            route.setOrigin(org);

            // Keyed by path ID in a HashMap, so iterating the map does not follow document order.
            Map preferredRoutePaths = new HashMap();
            NavRoutePath path;
            
            NavRoutePath preferredActiveRoutePath = null;
            while (pathIter.hasNext()) {
               path = unmarshallRoutePath((OMElement)pathIter.next(), segments, edges);
               preferredRoutePaths.put(new Integer(path.id()),path);
               if (path.id() == preferredActiveRoutePathId) {
                  preferredActiveRoutePath = path;
               }
            }
            // If no path carries the PACRP ID, no preferred path is set here.
            if (preferredActiveRoutePath != null) {
               route.setPreferredRoutePath(preferredActiveRoutePath);
            } 
            route.setEarliestCommonEdge(earliestCommonEdge);

            route.setRoutePathMap(preferredRoutePaths);
            routes.add(route);
         } else {
            NavRoute altRoute = null;
            NavRoute route =
               new NavRoute(routeId, RouteType.ACTIVE);
            route.setDestination(dest);
            route.setOrigin(org);

            Map aps = new HashMap();
            Map ats = new HashMap();

            NavRoutePath prfAltPath = null;
            while (pathIter.hasNext()) {
               NavRoutePath path = unmarshallRoutePath((OMElement)pathIter.next(), segments, edges);
               // Paths are split by each path's own TP attribute, not the route's: ACTIVE paths go
               // to the active route and every other type to the alternate one.
               if (path.type() == RouteType.ACTIVE) {
                  aps.put(new Integer(path.id()), path);
                  if (path.id() == preferredActiveRoutePathId) {
                     route.setPreferredRoutePath(path);
                  }
               } else {
                  ats.put(new Integer(path.id()), path);
                  if (path.id() == preferredAlternateRoutePathId) {
                     prfAltPath = path;
                  }
               }
            }
            route.setEarliestCommonEdge(earliestCommonEdge);
            route.setRoutePathMap(aps);
            routes.add(route);
            if (ats.size() > 0) {
               // The alternate route shares the route ID but gets only its path map and preferred
               // path; origin, destination and earliest common edge are set on the active route
               // alone. prfAltPath is null when no alternate path carries the PALRP ID.
               altRoute = new NavRoute(routeId, RouteType.ALTERNATE);
               altRoute.setRoutePathMap(ats);
               altRoute.setPreferredRoutePath(prfAltPath);
               routes.add(altRoute);
            }
         }
         return routes;
      } catch (NavStarProxyUnmarshallException e) {
         throw e;
      } catch (Exception e) {
         throw new NavStarProxyUnmarshallException("Error unmarshalling route",e);
      }
   }
	
	/**
	 * Builds one NavRoutePath from its ID, TP, ETA and DETA attributes, then the segments its SS
	 * child references. ETA defaults to -1 and DETA defaults to ETA: with ETA "900" and no DETA
	 * both are 900, and with neither both are -1. A path whose PRT attribute is "true" in any case
	 * returns right after its segments, without summary groups. Any other path needs a GRPS
	 * element with at least one group.
	 */
	protected static NavRoutePath unmarshallRoutePath(OMElement routePathEle,
													Map segments, Map edges)
	throws NavStarProxyUnmarshallException {
	
		try {
			int rpId = unmarshallId(routePathEle);
			String val = routePathEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TP", "R"));
			RouteType tp = RouteType.getRouteTypeByName(val);
         
			val = routePathEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ETA", "R"));
			long eta = -1;
			if (val != null)
				eta = Long.parseLong(val);

			val = routePathEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DETA", "R"));
			long deta = eta;
			if (val != null)
				deta = Long.parseLong(val);

			NavRoutePath path = new NavRoutePath(rpId, tp, eta, deta);
			
			 // segref elements
			 List segs = unmarshallReferencedSegments(routePathEle, segments);
			 path.setSegments(segs);
         
          // filter out the list if it is a prt 
           val = routePathEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "PRT", "R"));
           if( val!= null && val.equalsIgnoreCase("true")) {
              return path;  
           }

		   if (segs.isEmpty())
			 throw new NavStarProxyUnmarshallException("No segment exists in a route path in the Navstar return result");
         
 		   // summary groups
			 List gps = unmarshallGroups(routePathEle, segments);
			 path.setSummaryGroups(gps);

			if (gps.isEmpty())
				throw new NavStarProxyUnmarshallException("No summary group exists in a route path in the Navstar return result");

			return path;
			
		} catch (NavStarProxyUnmarshallException e) {
			throw e;
		} catch (Exception e) {
			throw new  NavStarProxyUnmarshallException("Error unmarshalling route path", e);
		}
	
	}
	
	
	/**
	 * Builds one NavSummaryGroup per GRPS child, in document order. GRPS is required; its absence
	 * throws a NullPointerException that is not caught here but is wrapped by unmarshallRoutePath.
	 */
	protected static List unmarshallGroups(OMElement pathEle, Map segments)
		throws NavStarProxyUnmarshallException {
			List res = new ArrayList();
			
			OMElement gpsEle = pathEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "GRPS", "R"));
			Iterator groupsIt = gpsEle.getChildren();
			
			while( groupsIt.hasNext() ) {
				res.add(unmarshallGroup((OMElement) groupsIt.next(), segments) );
			}

			return res;
	}	

	/**
	 * Turns the LI text into lane patterns, one per comma-separated token, or returns null when LI
	 * is absent. The token's code, compared ignoring case, picks the direction, and an upper-case
	 * first letter marks the lane as in-route. Example: "l,C,cr" gives (not in route, TURN_LEFT),
	 * (in route, CONTINUE), (not in route, CONTINUE_RIGHT). StringTokenizer skips empty tokens, so
	 * ",," gives a NavLaneInfo with no patterns rather than an error.
	 */
	protected static NavLaneInfo unmarshallLaneInfo(OMElement segment)
	throws NavStarProxyUnmarshallException {
		ArrayList laneInfo = new ArrayList();
			 
		try {
			String laneStr;
			OMElement laneInfoEle = segment.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LI", "R"));
         if (null == laneInfoEle) return null;
         laneStr = laneInfoEle.getText();
         StringTokenizer tokenizer = new StringTokenizer(laneStr, ",");


         while (tokenizer.hasMoreTokens()) {
            String laneType = tokenizer.nextToken();
            // Only the first character decides membership: "Cr" counts as in-route and still
            // matches CR.
            boolean inRoute =  Character.isUpperCase(laneType.charAt(0));
            // lane direction codes; unknown types count as CONTINUE (1)
            int laneDirection;
            if (laneType.equalsIgnoreCase("C")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.CONTINUE;
            } else if (laneType.equalsIgnoreCase("L")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.TURN_LEFT;
            } else if (laneType.equalsIgnoreCase("R")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.TURN_RIGHT;
            } else if (laneType.equalsIgnoreCase("CL")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.CONTINUE_LEFT;
            } else if (laneType.equalsIgnoreCase("CR")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.CONTINUE_RIGHT;
            } else if(laneType.equalsIgnoreCase("UL")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.UTURN_LEFT;
            } else if (laneType.equalsIgnoreCase("UR")) {
               laneDirection = NavLaneInfo.LanePattern.Pattern.UTURN_RIGHT;
            } else {
               laneDirection = NavLaneInfo.LanePattern.Pattern.CONTINUE;
            }
            laneInfo.add(new NavLaneInfo.LanePattern(inRoute, laneDirection));
         }
         return new NavLaneInfo(laneInfo);
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling lane info of " + segment.toString(), e);
		}
	}

	/**
	 * Builds one NavSegment from a child of the top-level SS element. Required children are TN,
	 * TT, NM, TP, SP, LE, EL, CT, LA and IL, plus ES whenever the edges map is non-empty. A, SSH,
	 * SEH, LI and NI are optional. A missing required child throws NullPointerException, which is
	 * wrapped; unmarshall exceptions from the helpers, such as a failed edge lookup, pass through
	 * as they are.
	 */
	protected static NavSegment unmarshallSegment(OMElement segmentEle,
												  Map edges)
	throws NavStarProxyUnmarshallException {
		try {
			int segId = unmarshallId(segmentEle);
			NavSegment segment = new NavSegment(segId);

			segment.setTurn(unmarshallTurn(segmentEle));

			// Boolean.valueOf is true only for "true" in any case, so "1" or "yes" read as false;
			// the same holds for IL below.
			boolean isTT = Boolean.valueOf(
					segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TT", "R")).getText()).booleanValue();
			segment.setTightTurn(isTT);
			segment.setRoadName(segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NM", "R")).getText());
			OMElement aliasEle = segmentEle.
								  getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "A", "R"));
			if (aliasEle != null)
				segment.setRoadAlias(aliasEle.getText());

			// This TP is a numeric road type code, unlike the TP attributes on routes and paths,
			// which hold type names.
			segment.setRoadType(NavRoadType.getRoadType(Integer.parseInt(segmentEle.
									 getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TP", "R")).getText())));
			segment.setRoadSpeed(unmarshallSpeed(segmentEle));

			segment.setLength(unmarshallLength(segmentEle));
			segment.setExitLabel(
					segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "EL", "R")).
						getText());
			segment.setCountry(
					segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CT", "R")).
						getText());
			segment.setLanguage(
					segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "LA", "R")).
							getText());

			// The start and end headings are set independently, so a segment may carry one without
			// the other.
			OMElement startHeadingEle = segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SSH", "R"));
			if (startHeadingEle != null)
			     segment.setHeadingBegin(Integer.parseInt(startHeadingEle.getText()));
            OMElement endHeadingEle = segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SEH", "R"));
            if (endHeadingEle != null)
               segment.setHeadingEnd(Integer.parseInt(endHeadingEle.getText()));
			String isLeftSideDriving = segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "IL", "R")).getText();
			segment.setLeftSideDriving(Boolean.valueOf(isLeftSideDriving));

			segment.setLaneInfo(unmarshallLaneInfo(segmentEle));

			segment.setEdges(unmarshallSegmentEdges(segmentEle,edges));
			
			OMElement navInfoEle = segmentEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NI", "R"));
         if (navInfoEle != null) {
         		segment.setNavInfo(navInfoEle.getText());
         }
			return segment;
		} catch (NavStarProxyUnmarshallException e) {
			throw e;
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling segment", e);
		}
	}

	/**
	 * Resolves the segment's own ES child, a comma list of edge IDs, against the edges map and
	 * keeps the listed order. When the map is empty, for instance because makeEdge dropped every
	 * edge string, it returns an empty list before reading ES, so the segment then needs no ES
	 * child. Otherwise ES must be present and every ID must resolve.
	 */
	protected static List unmarshallSegmentEdges(OMElement seg,Map edges)
		throws NavStarProxyUnmarshallException {
			try {
				List res = new ArrayList();
				
				OMElement esEle = seg.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "ES", "R"));

				if (edges.size() == 0) 
				   return new ArrayList();
				int[] edgeList = unmarshallRef(esEle);

				for( int i = 0; i < edgeList.length; i++) {
					NavEdge e = (NavEdge) edges.get(new Integer(edgeList[i]));
					if(e==null) {
							throw new NavStarProxyUnmarshallException("Unmarshall error: " +
										"segment references to an edge that does not exist");
					}
					res.add(e);
				}
				
				if (res.isEmpty()) {
						throw new NavStarProxyUnmarshallException("Unmarshall error: " +
										"segment contains no edges");
				}
				return res;

			} catch (Exception e) {
				throw new NavStarProxyUnmarshallException("Error unmarshalling segment edges", e);
			}
	}
	
	/**
	 * Reads the SP text as a double, with its unit from SP's UNT attribute; segments use this,
	 * while route origins fix their speed unit.
	 */
	protected static NavRoadSpeed unmarshallSpeed(OMElement parent)
	throws NavStarProxyUnmarshallException {

		try {

			OMElement spEle =
				parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SP", "R"));
			String untVal = spEle.getAttributeValue(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "UNT", "R"));
			Unit.Speed unt = Unit.Speed.getSpeedUnitByName(untVal);
			double speed = Double.parseDouble(spEle.getText());
			return new NavRoadSpeed(speed, unt);

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling speed of " + parent.toString(), e);
		}
	}
	
	/**
	 * Reads the TN text as an integer turn code and maps it through NavRoadTurn.getTurnType;
	 * decimal or missing text throws, and the failure is wrapped.
	 */
	protected static NavRoadTurn
	unmarshallTurn(OMElement parent)
	throws NavStarProxyUnmarshallException {

		try {

			OMElement tnEle = parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "TN", "R"));
			String turnStr = tnEle.getText();
			return NavRoadTurn.getTurnType(Integer.parseInt(turnStr));

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling turn of " + parent.toString(), e);
		}
	}
	
	/**
	 * Builds a summary group from its ID attribute, NM name, TN turn and SS segment references,
	 * drawing on the same segments map as the route paths.
	 */
	protected static NavSummaryGroup
	unmarshallGroup(OMElement groupEle, Map segments)
	throws NavStarProxyUnmarshallException {

		try {
			int id = unmarshallId(groupEle);
			NavSummaryGroup summaryGroup = new NavSummaryGroup(id);
			summaryGroup.setRoadName(groupEle.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "NM", "R")).getText());
			summaryGroup.setTurnType(unmarshallTurn(groupEle));
			List segs = unmarshallReferencedSegments(groupEle, segments);
			summaryGroup.setSegments(segs);
			return summaryGroup;
		} catch (NavStarProxyUnmarshallException e) {
			throw e;
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling summary group",e);
		}
	}
	
	
	/**
	 * Resolves a parent's SS child, a comma list of segment IDs, against the segments map, keeping
	 * the listed order and any repeats: "5,6,5" yields segment 5, segment 6, segment 5. Route
	 * paths and summary groups both use it. A missing SS, an unknown ID or an unparsable list
	 * throws.
	 */
	protected static List unmarshallReferencedSegments(OMElement parent, Map segs)
		throws NavStarProxyUnmarshallException {
		
			try {
				List res = new ArrayList();

				OMElement ssEle =
					parent.getFirstChildWithName(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SS", "R"));
				
				int[] segRef = unmarshallRef(ssEle);
	
				for (int i = 0; i < segRef.length; i++) {
					NavSegment seg =
						(NavSegment) segs.get(new Integer(segRef[i]));
					if (seg == null) {
						throw new NavStarProxyUnmarshallException("Unmarshall error: " +
										"summary group or route path references to a segment that does not exist");
					}
				
					res.add(seg);
				}
				
				if (res.isEmpty()) {
				   throw new NavStarProxyUnmarshallException("Unmarshall error: " +
											"summary group or route path contains no segment"); 
				}
				
				return res;

			} catch (NavStarProxyUnmarshallException e) {
				throw e;
			} catch (Exception e) {
				throw new NavStarProxyUnmarshallException("Error unmarshalling summary group or route path segments.", e);
			}
		}

	/**
	 * Builds the primary environment context. client_version always takes the value of
	 * Versions.getServerVer(), and server_version comes from the SV attribute only when that
	 * attribute is present.
	 */
	protected static TnContext unmarshallPrimaryEnv(OMElement parent)
	throws NavStarProxyUnmarshallException {
		try {
   		OMAttribute attribute = parent.getAttribute(new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SV", "R"));
   		TnContext primaryEnv = new TnContext();
         primaryEnv.addProperty("client_version", Versions.getServerVer());
            if (attribute != null) 
		            primaryEnv.addProperty("server_version", attribute.getAttributeValue());
		      return primaryEnv;

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling PrimaryEnv of " + parent.toString(), e);
		}
	}
   
	/**
	 * Builds one TnContext per DEL child, in order. An empty DEL throws, and every failure is
	 * wrapped once more.
	 */
	protected static List unmarshallDependentEnv(OMElement parent)
	throws NavStarProxyUnmarshallException {
		List res = new ArrayList();

		try {
			Iterator envsIt = parent.getChildren();	
			while( envsIt.hasNext() ) {
				
				OMElement envEle = (OMElement) envsIt.next();
				res.add(unmarshallOneDependent(envEle ));
			}
         
			if(res.isEmpty()) {
				throw new NavStarProxyUnmarshallException("No candidates in the candidate list");
			}

			return res;
			
		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling DependentEnv", e);
		}
	}

	/**
	 * Copies up to four optional attributes into a new context: DS as "Service", CV as
	 * "client_version", SV as "server_version" and DV as "data_version". An absent attribute
	 * leaves its property unset rather than empty.
	 */
	protected static TnContext unmarshallOneDependent(OMElement parent)
	throws NavStarProxyUnmarshallException {

		// One variable serves all four lookups; each lookup overwrites it before its own null
		// check.
		OMAttribute attribute = null;

		try {

   		TnContext dependentEnv = new TnContext();
		 
			attribute =
				parent.getAttribute(
						new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DS", "R"));
			if (attribute != null) 
		            dependentEnv.addProperty("Service", attribute.getAttributeValue());
			attribute =
				parent.getAttribute(
						new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "CV", "R"));
			if (attribute != null) 
		            dependentEnv.addProperty("client_version", attribute.getAttributeValue());

			attribute =
				parent.getAttribute(
												new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "SV", "R"));
			if (attribute != null) 
		            dependentEnv.addProperty("server_version", attribute.getAttributeValue());

			attribute =
				parent.getAttribute(
												new QName("http://www.fenvovel.com/navstar/schemas/find-route/response", "DV", "R"));
			if (attribute != null) 
		            dependentEnv.addProperty("data_version", attribute.getAttributeValue());
		return dependentEnv;

		} catch (Exception e) {
			throw new NavStarProxyUnmarshallException("Error unmarshalling one Dependent of " + parent.toString(), e);
		}
	}
   
   /**
    * Reads a response that carries only a status and the SPT bytes; spt is null when SPT is
    * absent.
    */
   public static NavResult unmarshallSptResponse(OMElement xml)
   throws NavStarProxyUnmarshallException {
   
      NavResult response = null;
   
      try {
         
         NavStatus status = unmarshallStatus(xml);
         byte [] spt = unmarshallSPT(xml);
         // The -1 values and nulls mark the results this call does not carry; only the status and
         // the SPT are set.
         response = new NavResult(status, null, null, 
            -1L, -1L, spt, -1, null, null);
         
      } catch (NavStarProxyUnmarshallException e) {
         e.printStackTrace();
         throw e;
      } catch (Exception e) {
         e.printStackTrace();
         throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
      }
   
      return response;
   }
   
   
   /**
    * Reads a travel-time response from its TRT child. travelTime stays -1 when TRT is absent and
    * fills the fifth NavResult argument, the slot the delay reader leaves at -1L.
    */
   public static NavResult unmarshallTravelTimeResponse(OMElement xml)
   throws NavStarProxyUnmarshallException {
   
      NavResult response = null;
   
      try {
         long travelTime = -1L;
         
         NavStatus status = unmarshallStatus(xml);
         travelTime = unmarshallTime(xml, "TRT");
         response = new NavResult(status, null, null, 
            -1L, travelTime, null, -1, null, null);
         
      } catch (NavStarProxyUnmarshallException e) {
         e.printStackTrace();
         throw e;
      } catch (Exception e) {
         e.printStackTrace();
         throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
      }
   
      return response;
   }
   
   
   /**
    * Same shape as the travel-time reader, but it reads DT and passes it as the fourth argument,
    * leaving the travel time at -1L.
    */
   public static NavResult unmarshallDelayTimeResponse(OMElement xml)
   throws NavStarProxyUnmarshallException {
   
      NavResult response = null;
   
      try {
         long delayTime = -1L;
         
         NavStatus status = unmarshallStatus(xml);
         delayTime = unmarshallTime(xml, "DT");
         response = new NavResult(status, null, null, 
            delayTime, -1L, null, -1, null, null);
         
      } catch (NavStarProxyUnmarshallException e) {
         e.printStackTrace();
         throw e;
      } catch (Exception e) {
         e.printStackTrace();
         throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
      }
   
      return response;
   }
   
   /**
    * Reads a shape-point response: the status, the SHP coordinate pairs and the via points. The
    * shape points and via points fill the last two arguments, and both are empty lists, not null,
    * when their elements are absent.
    */
   public static NavResult unmarshallPointResponse(OMElement xml)
   throws NavStarProxyUnmarshallException {
   
      NavResult response = null;
   
      try {
         NavStatus status = unmarshallStatus(xml);
         List shapePoints = unmarshallShapePoint(xml);
         List viapoints = unMarshallViaPoint(xml);
         response = new NavResult(status, null, null, 
            -1L, -1L, null, -1, shapePoints, viapoints);
      } catch (NavStarProxyUnmarshallException e) {
         e.printStackTrace();
         throw e;
      } catch (Exception e) {
         e.printStackTrace();
         throw new NavStarProxyUnmarshallException("Error unmarshalling Document", e);
      }
   
      return response;
   }
}
