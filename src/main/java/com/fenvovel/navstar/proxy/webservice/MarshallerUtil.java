/*
 * Builds the Axiom elements of find-route requests. Each static method turns one value or object
 * into a named element in the shared request namespace, and callers assemble these under a root
 * made by createRequestElement. marshallPreference is the one composite builder: it calls the
 * private helpers for avoid ids, via points and via-point states. Its OMElement overload then
 * appends a CORO flag to an element already built. Missing required inputs raise
 * NavStarProxyMarshallException; these are the context, origin, destination, measurements and
 * preference.
 */
package com.fenvovel.navstar.proxy.webservice;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.datatypes.DynamicAddress;
import com.fenvovel.navstar.proxy.exception.NavStarProxyMarshallException;
import com.fenvovel.navstar.proxy.facade.NavMeasurement;
import com.fenvovel.navstar.proxy.facade.NavPreference;
import com.fenvovel.navstar.proxy.facade.Unit;
import com.fenvovel.navstar.proxy.traffic.TrafficIncidentFilter;
import com.televigation.mapproxy.datatypes.TrafficEdgeID;
import com.televigation.proxycommon.ProxyAddress;

import java.util.List;
import java.util.ListIterator;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

/**
 * This is the Utility class used by the various marshallers.
 * 
 */
public class MarshallerUtil
{
	/**
	 * Every element below comes from this factory. Because it is a public non-final field,
	 * replacing it changes what all later calls build.
	 */
	public static OMFactory factory = OMAbstractFactory.getOMFactory();

	/**
	 * Every element and attribute written in this class uses this namespace, whose prefix is Q.
	 */
	public static OMNamespace requestNamespace = factory.createOMNamespace(
			"http://www.fenvovel.com/navstar/schemas/find-route/request", "Q");
	
	/**
	 * Written as the requestVersion attribute on every root made by createRequestElement.
	 */
	private static final String REQUEST_VERSION = "2";
	
	
	/**
	 * Makes the root element for a request named requestName, carrying requestVersion="2" as a
	 * namespaced attribute; callers then add the children built by the other methods.
	 */
	protected static OMElement createRequestElement(String requestName) {
		OMElement element = factory.createOMElement(requestName, requestNamespace);
		element.addAttribute("requestVersion", REQUEST_VERSION, requestNamespace);
		return element;
	}
	/**
	 * The latched heading element.
	 */
	protected static OMElement marshallLatchedHeading(double hd)
	{
		OMElement elem = factory.createOMElement("LH", requestNamespace);
		// Double.toString writes, for example, 90.0 as "90.0"; no range check is made on the
		// heading.
		elem.setText(Double.toString(hd));
		return elem;
	}
	
    /**
     * The selection index element.
     */
    protected static OMElement marshallSelectionIndex(int index)
    {
        OMElement elem = factory.createOMElement("SEI", requestNamespace);
        elem.setText(Integer.toString(index));
        return elem;
    }

	/**
	 * The context element; falls back to the appTypeId as login name when no
	 * login is set.
	 */
	protected static OMElement marshallContext(TnContext context) throws NavStarProxyMarshallException{
		// Checked before any property lookup, so a null context gives the marshall exception
		// rather than a NullPointerException.
		if (context == null) {
			throw new NavStarProxyMarshallException("TnContext is null");
		}
		Object login = context.getProperty("login");
		// The fallback stores appTypeId into the passed context itself, so the caller's context
		// keeps the added login after this returns. Marshalling fails only when both login and
		// appTypeId are missing.
		if (null == login) {
			String appTypeId = context.getProperty("appTypeId");
			if (appTypeId == null) {
				String errMsg = "TnContext is null or does not contain the login name or appTypeId.";
				throw new NavStarProxyMarshallException(errMsg);
			}
			context.addProperty("login", appTypeId);
		}
		OMElement elem = factory.createOMElement("CTX", requestNamespace);
		// Taken after the login fallback, so the serialized string carries the filled-in login.
		elem.setText(context.toContextString());
		return elem;
	}

	/**
	 * The index wrappers differ only in the element name passed to marshallIndex; for example,
	 * marshallRoutePathIndex(3) yields RPI with text "3".
	 */
	protected static OMElement marshallRoutePathIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "RPI");
	}

	protected static OMElement marshallRouteIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "ROI");
	}

	protected static OMElement marshallSegmentIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "SGI");
	}

	protected static OMElement marshallEdgeIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "EDI");
	}

	protected static OMElement marshallPointIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "POI");
	}

	protected static OMElement marshallStartSegIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "SSGI");
	}

	protected static OMElement marshallEndSegIndex(int idx)
			throws NavStarProxyMarshallException
	{
		return marshallIndex(idx, "ESGI");
	}

	private static OMElement marshallIndex(int idx, String type)
			throws NavStarProxyMarshallException
	{
		// Writes idx in decimal without any range check, so a negative value such as -1 passes
		// through as "-1".
		OMElement elem = factory.createOMElement(type, requestNamespace);
		elem.setText(Integer.toString(idx));
		return elem;
	}

	protected static OMElement marshallOffset(float offset)
			throws NavStarProxyMarshallException
	{
		OMElement elem = factory.createOMElement("OFF", requestNamespace);
		// Float.toString keeps float precision: 0.5f gives "0.5", while very small values use
		// exponent form, such as "1.0E-5".
		elem.setText(Float.toString(offset));
		return elem;
	}

	/**
	 * The flag to indicate whether traffic is used.
	 */
	protected static OMElement marshallUseTraffic(boolean isUseTraffic)
			throws NavStarProxyMarshallException
	{
		OMElement elem = factory.createOMElement("UTR", requestNamespace);
		// Boolean.toString yields exactly "true" or "false", the same form used by every flag
		// element in this class.
		elem.setText(Boolean.toString(isUseTraffic));
		return elem;
	}

	/**
	 * The flag to indicate whether simulated data is used.
	 */
	protected static OMElement marshallUseSimulatedData(boolean isUseSimuData)
			throws NavStarProxyMarshallException
	{
		OMElement elem = factory.createOMElement("UST", requestNamespace);
		elem.setText(Boolean.toString(isUseSimuData));
		return elem;
	}

	/**
	 * The destination of the route.
	 */
	protected static OMElement marshallDestination(ProxyAddress dest)
			throws NavStarProxyMarshallException
	{
		if (dest == null)
		{
			throw new NavStarProxyMarshallException(
					"The destination is null.");
		}

		// Only street, latitude and longitude are read from the address.
		String addr = dest.getStreet();
		double lat = dest.getLat();
		double lon = dest.getLon();
		
		return marshallStaticLocation(addr, lat, lon, "DST");
	}

	/**
	 * The origin of the route.
	 */
	protected static OMElement marshallOrigin(ProxyAddress origin)
			throws NavStarProxyMarshallException
	{
		if (origin == null)
		{
			throw new NavStarProxyMarshallException(
					"The origin is null.");
		}

		String addr = origin.getStreet();
		double lat = origin.getLat();
		double lon = origin.getLon();
		
		return marshallStaticLocation(addr, lat, lon, "ORG");
	}

	/**
	 * The destination of the route.
	 */
	protected static OMElement marshallDestination(DynamicAddress dest)
			throws NavStarProxyMarshallException
	{
		if (dest == null)
		{
			throw new NavStarProxyMarshallException(
					"The destination is null.");
		}

		// Reads the same three values as the ProxyAddress overload, so both address types produce
		// an identical DST element.
		String addr = dest.getStreet();
		double lat = dest.getLat();
		double lon = dest.getLon();
		
		return marshallStaticLocation(addr, lat, lon, "DST");
	}

	/**
	 * The origin of the route.
	 */
	protected static OMElement marshallOrigin(DynamicAddress origin)
			throws NavStarProxyMarshallException
	{
		if (origin == null)
		{
			throw new NavStarProxyMarshallException(
					"The origin is null.");
		}

		String addr = origin.getStreet();
		double lat = origin.getLat();
		double lon = origin.getLon();
		
		return marshallStaticLocation(addr, lat, lon, "ORG");
	}

	/**
	 * The origin/destination route element
	 */
	protected static OMElement marshallStaticLocation(String addrStr,
			double lat, double lon, String type)
			throws NavStarProxyMarshallException
	{
		// Children are appended in the order ADDR, LAT, LON, and addrStr is not checked, so a null
		// street goes straight to setText. For example, ("Main St", 37.5, -122.0, "ORG") gives ORG
		// containing ADDR "Main St", LAT "37.5" and LON "-122.0".
		OMElement elem = factory.createOMElement(type, requestNamespace);
		OMElement addr = factory.createOMElement("ADDR", requestNamespace);
		addr.setText(addrStr);
		OMElement latElement = factory.createOMElement("LAT", requestNamespace);
		latElement.setText(Double.toString(lat));
		OMElement lonElement = factory.createOMElement("LON", requestNamespace);
		lonElement.setText(Double.toString(lon));

		elem.addChild(addr);
		elem.addChild(latElement);
		elem.addChild(lonElement);

		return elem;
	}

	/**
	 * A list of navigation measurements.
	 */
	protected static OMElement marshallMeasurements(List list)
			throws NavStarProxyMarshallException
	{
		// An empty list is treated like a missing one, so MEAS is never written without at least
		// one MEA.
		if (list == null || list.size() == 0)
		{
			throw new NavStarProxyMarshallException(
					"Measurements are missing");
		}

		OMElement meas = factory.createOMElement("MEAS", requestNamespace);

		ListIterator iter = list.listIterator();
		while (iter.hasNext())
		{
			// Each entry must be a NavMeasurement; any other type fails here with
			// ClassCastException, after the earlier entries were already built.
			NavMeasurement measurement = (NavMeasurement) iter.next();
			OMElement meaElement = factory.createOMElement("MEA",
					requestNamespace);
			OMElement latElement = factory.createOMElement("LAT",
					requestNamespace);
			latElement.setText(Double.toString(measurement.getPosition().lat()));
			meaElement.addChild(latElement);
			OMElement lonElement = factory.createOMElement("LON",
					requestNamespace);
			lonElement.setText(Double.toString(measurement.getPosition().lon()));
			meaElement.addChild(lonElement);
			OMElement spElement = factory.createOMElement("SP",
					requestNamespace);
			// The UNT attribute is the lowercased enum name "mps", matching the value taken from
			// getSpeed().mps() below.
			spElement.addAttribute("UNT", Unit.Speed.MPS.name().toLowerCase(),
					requestNamespace);
			spElement.setText(Double.toString(measurement.getSpeed().mps()));
			meaElement.addChild(spElement);
			OMElement hdElement = factory.createOMElement("HD",
					requestNamespace);
			hdElement.setText(Double.toString(measurement.getHeading()));
			meaElement.addChild(hdElement);
			OMElement errElement = factory.createOMElement("ERR",
					requestNamespace);
			errElement.setText(Double.toString(measurement.getErrorSize()));
			meaElement.addChild(errElement);
			OMElement tmElement = factory.createOMElement("TM",
					requestNamespace);
			// TM and RT are written as plain long values, with no unit or formatting applied here.
			tmElement.setText(Long.toString(measurement.getTime()));
			meaElement.addChild(tmElement);
			OMElement rtElement = factory.createOMElement("RT",
					requestNamespace);
			rtElement.setText(Long.toString(measurement.getReceivedTime()));
			meaElement.addChild(rtElement);

			meas.addChild(meaElement);
		}

		return meas;
	}

	/**
	 * The routing preferences used to customize a route response (send as a
	 * child element)
	 */
	protected static OMElement marshallPreference(NavPreference pref)
			throws NavStarProxyMarshallException
	{
		if (pref == null)
		{
			throw new NavStarProxyMarshallException(
					"The route preference is null");
		}

		// Children are appended in code order: REQST first, then either RID with its pass-through
		// parts or the full set of new-request fields.
		OMElement navRoutePrefElement = factory.createOMElement("PREF",
				requestNamespace);
		// NO_ROUTE_ID (-1) sends a full new request ("NR"). Any other id sends "CR" with RID and
		// only via-point states and assist info, leaving out STY, AE, VPS, FLT and the rest.
		if (pref.getRouteId() != NavPreference.NO_ROUTE_ID)
		{
			OMElement reqstElement = factory.createOMElement("REQST",
					requestNamespace);
			reqstElement.setText("CR");

			navRoutePrefElement.addChild(reqstElement);

			OMElement ridElement = factory.createOMElement("RID",
					requestNamespace);
			ridElement.setText(Integer.toString(pref.getRouteId()));

			navRoutePrefElement.addChild(ridElement);
			
			// via point states pass through
            OMElement vpStatesElement = marshallViaPointState(pref);
            // marshallViaPointState returns null when there are no states, hence the check before
            // adding.
            if (vpStatesElement != null) {
                navRoutePrefElement.addChild(vpStatesElement);
            }
            
            String assistInfo = pref.getAssistInfoStr();
            // Blank or whitespace-only assist info is left out rather than sent as an empty AI
            // element; otherwise the untrimmed string is sent.
            if (null != assistInfo && assistInfo.trim().length() != 0) {
            	OMElement assInfoElement = factory.createOMElement("AI", requestNamespace);
            	assInfoElement.setText(assistInfo);
            	navRoutePrefElement.addChild(assInfoElement);
            }
        } 
        else
        {
			OMElement reqstElement = factory.createOMElement("REQST",
					requestNamespace);
			reqstElement.setText("NR");

			navRoutePrefElement.addChild(reqstElement);

			OMElement stElement = factory.createOMElement("STY",
					requestNamespace);
            // getRouteStyle and, further down, getRoadGroupType must be non-null here, since their
            // results are dereferenced directly.
            stElement.setText(pref.getRouteStyle().toString());
			navRoutePrefElement.addChild(stElement);

			// AE and VPS are always added, even when empty; VPSTATES below is added only when
			// states exist.
			OMElement aeElement = marshallAvoidIds(pref);
			navRoutePrefElement.addChild(aeElement);

			OMElement vpsElement = marshallViaPoints(pref);
			navRoutePrefElement.addChild(vpsElement);

			OMElement vpStatesElement = marshallViaPointState(pref);
			if (vpStatesElement != null) {
				navRoutePrefElement.addChild(vpStatesElement);
			}
			
			OMElement fltElement = factory.createOMElement("FLT",
					requestNamespace);
			fltElement.setText(Integer.toString(pref.getFilters()));
			navRoutePrefElement.addChild(fltElement);

			OMElement decElement = factory.createOMElement("DEC",
					requestNamespace);
			decElement.setText(Boolean.toString(pref.isNeedDecimated()));
			navRoutePrefElement.addChild(decElement);

			OMElement gmfidElement = factory.createOMElement("GMFID",
					requestNamespace);
			gmfidElement.setText(Integer.toString(pref.getSettingGetMFID()));
			navRoutePrefElement.addChild(gmfidElement);

			OMElement rgtElement = factory
					.createOMElement("RGT", requestNamespace);
			rgtElement.setText(pref.getRoadGroupType().getName());
			navRoutePrefElement.addChild(rgtElement);

			OMElement tripElement = factory.createOMElement("TRIP", requestNamespace);
			tripElement.setText(String.valueOf(pref.isTrip()));
			navRoutePrefElement.addChild(tripElement);

			OMElement suggestElement = factory.createOMElement("SR", requestNamespace);
			suggestElement.setText(String.valueOf(pref.isSuggestRoute()));
			navRoutePrefElement.addChild(suggestElement);
		}

		return navRoutePrefElement;
	}
	
	/**
	 * Adds the CORO flag to an existing preference element.
	 * @param navRoutePrefElement existing element from NavPreference
	 * @param isCRO the CORO flag value
	 * @return the given element
	 * @throws NavStarProxyMarshallException
	 */
	protected static OMElement marshallPreference(OMElement navRoutePrefElement, boolean isCRO) throws NavStarProxyMarshallException {
		// Appended after any children already present, so calling this on the result of
		// marshallPreference(pref) puts CORO last.
		OMElement cRoElement = factory.createOMElement("CORO", requestNamespace);
		cRoElement.setText(String.valueOf(isCRO));
		navRoutePrefElement.addChild(cRoElement);
		return navRoutePrefElement;
	}

	private static OMElement marshallAvoidIds(NavPreference pref)
			throws NavStarProxyMarshallException
	{
		if (pref == null)
		{
			throw new NavStarProxyMarshallException(
					"The route preference is null");
		}

		OMElement aeElement = factory.createOMElement("AE",
				requestNamespace);
		// getAvoidIds must not return null, as size() is called on the list directly.
		List avoidIds = pref.getAvoidIds();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < avoidIds.size(); i++)
		{
			// A TrafficEdgeID is written as forward,backward,map; every other entry uses its
			// toString. Each entry ends with ';'. For example, an edge with ids 10 and 11 and map
			// 5, followed by the string "abc", gives "10,11,5;abc;". An empty list gives empty
			// text.
			if (avoidIds.get(i) instanceof TrafficEdgeID)
			{
				TrafficEdgeID id = (TrafficEdgeID) avoidIds.get(i);
				buffer.append(id.getForwardTmcId() + ",");
				buffer.append(id.getBackwardTmcId() + ",");
				buffer.append(id.getMapId() + ";");
			}
			else
			{
				buffer.append(avoidIds.get(i) + ";");
			}

		}
		aeElement.setText(buffer.toString());

		return aeElement;
	}

	protected static OMElement marshallBeginRawEdgeIndex(int idx)
		throws NavStarProxyMarshallException {
		// SRI here and ERI below reuse marshallIndex like the other index elements.
		return marshallIndex(idx, "SRI");
	}

	protected static OMElement marshallEndRawEdgeIndex(int idx)
		throws NavStarProxyMarshallException {
		return marshallIndex(idx, "ERI");
	}

	protected static OMElement marshallWithPointInfo(boolean wpi)	throws NavStarProxyMarshallException {
		OMElement elem = factory.createOMElement("WPI", requestNamespace);
		elem.setText(Boolean.toString(wpi));
		return elem;
	}

	private static OMElement marshallViaPoints(NavPreference pref)
			throws NavStarProxyMarshallException
	{
		if (pref == null)
		{
			throw new NavStarProxyMarshallException(
					"The route preference is null");
		}

		OMElement vpsElement = factory.createOMElement("VPS",
				requestNamespace);

		List viaPoints = pref.getViaPoints();
		// A null via-point list produces an empty VPS element rather than an error.
		if (viaPoints != null) {
			for (int i = 0, total = viaPoints.size(); i < total; i++) {
				OMElement vpElement = factory.createOMElement("VP", requestNamespace);
				
				double lat, lon;
	            String street, xStreet, label=null, note=null;
				Object element = viaPoints.get(i);
				// Entries that are not DynamicAddress are cast to ProxyAddress, so any third type
				// throws ClassCastException. Only DynamicAddress supplies a label and note, so for
				// a ProxyAddress the VL and VN elements get null text.
				if (element instanceof DynamicAddress) {
					DynamicAddress addr = (DynamicAddress)element;
					lat = addr.getLat();
					lon = addr.getLon();
					street = addr.getStreet();
					xStreet = addr.getXstreetName();
					label = addr.getLabel();
					note = addr.getNote();
				} else {
					ProxyAddress address = (ProxyAddress)element;
					lat = address.getLat();
					lon = address.getLon();
					street = address.getStreet();
					xStreet = address.getXstreetName();
				}
				
				OMElement latElement = factory.createOMElement("LAT", requestNamespace);
				latElement.setText(Double.toString(lat));
				vpElement.addChild(latElement);
				
				OMElement lonElement = factory.createOMElement("LON", requestNamespace);
				lonElement.setText(Double.toString(lon));
				vpElement.addChild(lonElement);
				
				OMElement streetElement = factory.createOMElement("VSTREET", requestNamespace);
				streetElement.setText(street);
				vpElement.addChild(streetElement);
				
				// Written even when null
				OMElement xStreetElement = factory.createOMElement("VXSTREET", requestNamespace);
				xStreetElement.setText(xStreet);
				vpElement.addChild(xStreetElement);

                // VL and VN are added for every via point, like VXSTREET above.
                OMElement labelElement = factory.createOMElement("VL", requestNamespace);
                labelElement.setText(label);
                vpElement.addChild(labelElement);

                OMElement noteElement = factory.createOMElement("VN", requestNamespace);
                noteElement.setText(note);
                vpElement.addChild(noteElement);

                vpsElement.addChild(vpElement);
			}
		}
		return vpsElement;
	}
	
	private static OMElement marshallViaPointState(NavPreference pref) throws NavStarProxyMarshallException {
	    if (pref == null) {
	        throw new NavStarProxyMarshallException("The route preference is null");
	    }
	    OMElement vpStatesElement = null;
        // Null or empty states give a null return, and both callers then leave VPSTATES out.
        boolean[] vpStates = pref.getViaPointState();
        if (vpStates != null && vpStates.length > 0) {
            vpStatesElement = factory.createOMElement("VPSTATES", requestNamespace);
            
            int totalVpStates = vpStates.length;
            StringBuffer vpStatesBuffer = new StringBuffer();
            // Joins the states with '|' and no trailing separator: the loop writes all but the
            // last value, then the last is appended alone. For example, {true, false, true} gives
            // "true|false|true", and {false} gives "false".
            for (int i = 0; i < totalVpStates - 1; i++) {
                vpStatesBuffer.append(vpStates[i]);
                vpStatesBuffer.append("|");
            }
            vpStatesBuffer.append(vpStates[totalVpStates - 1]);
            vpStatesElement.setText(vpStatesBuffer.toString());
        }
        return vpStatesElement;
	}
	
	/**
	 * Adds the incident filter flags to the given element; does nothing when
	 * the filter is null.
	 */
	public static void marshallTrafficIncidentFilter(TrafficIncidentFilter incidentFilter, OMElement root) {
		// The eight flags are appended to root in the fixed order ISC, IST, ITC, IA, ICG, ICS,
		// IRH, IEV; root must be non-null whenever a filter is given.
		if (incidentFilter != null) {
			OMElement isc = factory.createOMElement("ISC", requestNamespace);
			isc.setText(Boolean.toString(incidentFilter.isShowSpeedCameras()));
			root.addChild(isc);
			OMElement ist = factory.createOMElement("IST", requestNamespace);
			ist.setText(Boolean.toString(incidentFilter.isShowSpeedTraps()));
			root.addChild(ist);
			OMElement itc = factory.createOMElement("ITC", requestNamespace);
			itc.setText(Boolean.toString(incidentFilter.isShowTrafficCameras()));
			root.addChild(itc);
			OMElement ia = factory.createOMElement("IA", requestNamespace);
			ia.setText(Boolean.toString(incidentFilter.isShowAccidents()));
			root.addChild(ia);
			OMElement icg = factory.createOMElement("ICG", requestNamespace);
			icg.setText(Boolean.toString(incidentFilter.isShowCongestion()));
			root.addChild(icg);
			OMElement ics = factory.createOMElement("ICS", requestNamespace);
			ics.setText(Boolean.toString(incidentFilter.isShowConstructions()));
			root.addChild(ics);
			OMElement irh = factory.createOMElement("IRH", requestNamespace);
			irh.setText(Boolean.toString(incidentFilter.isShowRoadHazards()));
			root.addChild(irh);
			OMElement iev = factory.createOMElement("IEV", requestNamespace);
			iev.setText(Boolean.toString(incidentFilter.isShowEvents()));
			root.addChild(iev);
		}
	}
}
