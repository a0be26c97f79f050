/*
 * Holds the string constants for an XML route-finding exchange: the request and response
 * namespaces, the response root name, a comma separator, short uppercase element names,
 * lowerCamelCase service names, and the element names for environment and traffic responses. The
 * class has only public static final String fields initialised from literals and no methods, so
 * callers read values straight through the class name and share no mutable state. Because each
 * field is a compile-time constant, the Java compiler copies its value into every class that uses
 * it, so an edited value reaches those classes only once they are recompiled.
 */
package com.fenvovel.navstar.proxy.webservice;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance has no
 * fields of its own and adds nothing over the static constants.
 */
public class NavStarXml {
	
	/**
	 * The two one-letter prefixes differ from each other, and this class never combines them with
	 * other names, so how they are attached is decided by the code that uses them.
	 */
	public static final String REQUEST_PREFIX = "Q";
	public static final String RESPONSE_PREFIX = "R";
	
	/**
	 * The XML namespaces.
	 */
	public static final String REQUEST_NAMESPACE = "http://www.vendor.example/nav/schemas/find-route/request";
	/**
	 * The two namespace names differ only in their last path step, request versus response. XML
	 * compares namespace names as exact strings, so any edit must match the other side's documents
	 * character for character.
	 */
	public static final String RESPONSE_NAMESPACE = "http://www.vendor.example/nav/schemas/find-route/response";

	/**
	 * The XML root for the XML response.
	 */
	public static final String RESPONSE_ROOT = "FRR";
	
	/**
	 * The XML separator.
	 */
	public static final String SEPARATOR = ",";

	/**
	 * XML capital letter tags.
	 */
	public static final String CONTEXT = "CTX";
	/**
	 * XML element names are case-sensitive, so these uppercase values match only uppercase tags;
	 * for example, "ctx" would not match CONTEXT.
	 */
	public static final String REQUEST_TYPE = "REQTP";
	public static final String REQUEST_SUBTYPE = "REQST";
	public static final String NEW_ROUTE = "NR";
	public static final String CHANGE_ROUTE = "CR";
	public static final String SUGGEST_ROUTE = "SR";
	public static final String ADDRESS = "ADDR";
	public static final String LATITUDE = "LAT";
	public static final String LONGITUDE = "LON";
	public static final String MEASUREMENTS = "MEAS";
	public static final String MEASUREMENT = "MEA";
	public static final String SPEED = "SP";
	public static final String HEADING = "HD";
	public static final String ERROR = "ERR";
	public static final String TIME = "TM";
	/**
	 * RECEIVED_TIME and ROUTE, further down, both hold "RT". A lookup by this string alone cannot
	 * tell them apart, so the surrounding element has to decide which one is meant.
	 */
	public static final String RECEIVED_TIME = "RT";
	public static final String PREFERENCE = "PREF";
	public static final String STYLE = "STY";
	public static final String TYPE = "TP";
	public static final String LATCHED_HEADING = "LH";
	public static final String SELECTION_INDEX = "SEI";
	public static final String SHAPE_POINT = "SHP";
	
	/**
	 * VIA_POINTS is VIA_POINT plus "S", the same plural form used by P/PS, E/ES, RP/RPS, S/SS and
	 * GRP/GRPS below.
	 */
	public static final String VIA_POINTS = "VPS";
	public static final String VIA_POINT = "VP";
	public static final String VIA_STREET = "VSTREET";
	public static final String VIA_XSTREET = "VXSTREET";
	public static final String VIA_STREETNUM = "VSTREETNUM";
	public static final String VIA_LABEL = "VL";
	public static final String VIA_NOTE = "VN";
	public static final String VIA_POINT_STATES = "VPSTATES";
	
	public static final String AVOID_EDGES = "AE";
	public static final String FILTER = "FLT";
	public static final String DECIMATE = "DEC";
	public static final String GETMFID = "GMFID";
	public static final String ROAD_GROUP_TYPE = "RGT";
	public static final String ROUTE_ID = "RID";
	
	/**
	 * Unlike its uppercase neighbours, "param" is lowercase, and a tag spelled "PARAM" would not
	 * match it.
	 */
	public static final String PARAM = "param";
	public static final String NAME = "NM";
	public static final String UNIT = "UNT";
	public static final String ID = "ID";
	public static final String MFID = "MFID";
	public static final String REF = "REF";
	public static final String ETA = "ETA";
	public static final String DYNAMIC_ETA = "DETA";
	public static final String SEG_START_HEADING = "SSH";
	public static final String SEG_END_HEADING = "SEH";
	
	/**
	 * Most singular and plural pairs in this block add "S": POINT "P" gives POINTS "PS" and
	 * SEGMENT "S" gives SEGMENTS "SS". ROUTE "RT" and ROUTES "RS" do not follow this rule, so a
	 * plural cannot be built by appending "S" to the singular.
	 */
	public static final String PRT = "PRT";
	public static final String POINT = "P";
	public static final String POINTS = "PS";
	public static final String EDGE = "E";
	public static final String EDGES = "ES";
	public static final String ROUTES = "RS";
	public static final String ROUTE = "RT";
	public static final String ROUTE_PATH = "RP";
	public static final String ROUTE_PATHS = "RPS";
	public static final String PREFERRED_ACTIVE_ROUTE_PATH = "PACRP";
	public static final String PREFERRED_ALTERNATE_ROUTE_PATH = "PALRP";
	public static final String DELAY_TIME = "DT";
	public static final String TRAVEL_TIME = "TRT";
	public static final String DESTINATION = "DST";
	public static final String EARLIEST_COMMON_EDGE = "ECE";
	public static final String ORIGIN = "ORG";
	public static final String GROUP = "GRP";
	public static final String GROUPS = "GRPS";
	public static final String TURN = "TN";
	public static final String TIGHT = "TT";
	public static final String SEGMENT = "S";
	public static final String SEGMENTS = "SS";
	public static final String ALIAS = "A";
	public static final String LENGTH = "LE";
	public static final String DURATION = "DUR";
	
	/**
	 * CAN/CANS follows the same plural-by-S form as MEA/MEAS above.
	 */
	public static final String CANDIDATES = "CANS";
	public static final String CANDIDATE = "CAN";
	
	public static final String EXCEPTION = "EXC";
	public static final String STATUS = "STA";
	public static final String MESSAGE = "MSG";
	public static final String STACKTRACE = "STK";
	/**
	 * STATUS_CODE is the lowerCamelCase "statusCode" and is a different string from STATUS "STA"
	 * and CODE "COD", so none of the three can stand in for another.
	 */
	public static final String STATUS_CODE = "statusCode";
	public static final String CODE = "COD";
	public static final String CEC_CODE = "CEC";
	
	public static final String EXIT_LABEL = "EL";
	
	public static final String LANGUAGE = "LA";
	public static final String IS_LEFT_SIDE_DRIVING = "IL";
	public static final String COUNTRY = "CT";
	/**
	 * ROI, RPI, SGI, EDI and POI all end in "I". START_SEGMENT_INDEX "SSGI" and END_SEGMENT_INDEX
	 * "ESGI" are SGI with one letter in front, so a prefix match on "SGI" would not find them.
	 */
	public static final String ROUTE_INDEX = "ROI";
	public static final String ROUTE_PATH_INDEX = "RPI";
	public static final String SEGMENT_INDEX = "SGI";
	public static final String EDGE_INDEX = "EDI";
	public static final String POINT_INDEX = "POI";
	public static final String START_SEGMENT_INDEX = "SSGI";
	public static final String END_SEGMENT_INDEX = "ESGI";

	public static final String OFFSET = "OFF";
	public static final String USE_TRAFFIC = "UTR";
	public static final String USE_SIMULATED_TRAFFIC = "UST";
	public static final String NAV_INFO = "NI";
	
	public static final String LANE_INFO = "LI";
	public static final String ALERT_SPEED = "AS";
	public static final String ALERT_COUNT = "AC";
	public static final String WITH_POINT_INFO = "WPI";
	public static final String COMPARE_ROUTE = "CORO";
	public static final String COMPARE_ETA = "COETA";
	public static final String TRIP = "TRIP";
	public static final String SPT = "SPT";
	/**
	 * The three raw-edge values SRI, ERI and TRI follow the same trailing "I" form as the index
	 * tags above.
	 */
	public static final String START_RAWEDGE_INDEX = "SRI";
	public static final String END_RAWEDGE_INDEX = "ERI";
	public static final String TOTAL_RAW_EDGES = "TRI";
	
	public static final String ASSIST_INFO = "AI";
	
	/**
	 * XML service names.
	 */
	public static final String START_SESSION = "startSession";
	/**
	 * Every service name is lowerCamelCase and contains lowercase letters, so none can be equal to
	 * any of the all-uppercase tag values in this class.
	 */
	public static final String FIND_ROUTE_DYNAMIC = "findRouteDynamic";
	public static final String FIND_ROUTE_ALTERNATE_DYNAMIC = "findAlternateRouteDynamic";
	public static final String FIND_BETTER_DYNAMIC_ROUTE = "findBetterDynamicRoute";
	public static final String FIND_ROUTE_STATIC_SESSIONLESS = "findRouteStaticSessionless";
	public static final String FIND_ROUTE_STATIC = "findRouteStatic";
	public static final String FIND_ROUTE_ALTERNATE_STATIC = "findAlternateRouteStatic";
	public static final String FIND_ROUTE_REVERSE = "findReverseRoute";
	public static final String FIND_DEVIATION_ROUTE = "findDeviationRoute";
	public static final String REQUEST_VERSION = "requestVersion";
	public static final String SELECT_ORIGIN = "selectOrigin";
	public static final String SELECT_ALTERNATE_ROUTE = "selectAlternateRoute";
	public static final String SELECT_ROUTE = "selectRoute";
	public static final String SERVICE_RETRIEVE_SEGMENTS_FROM_SESSION = "retrieveSegmentsFromSession";
	public static final String RETRIEVE_LAST_RESULT = "retrieveLastResult";
	public static final String CALC_DELAY_TIME_DEF = "calculateDelayTimeDefault";
	public static final String CALC_DELAY_TIME = "calculateDelayTime";
	public static final String CALC_TRAVEL_TIME = "calculateTravelTime";
	public static final String CALC_STATIC_TRAVEL_TIME = "calculateStaticTravelTime";
	public static final String CALC_DYNAMIC_TRAVEL_TIME = "calculateDynamicTravelTime";
	public static final String GET_SPT = "getSPT";
	public static final String GET_POINT = "getPoint";
	public static final String GET_PRIMARY_ENV = "getPrimaryEnv";
	public static final String GET_DEPENDENT_ENV = "getDependentEnv";
	
	/**
	 * XML tags for the envorinment service response.
	 */
	public static final String PRIMARY_ENV = "PE";
	/**
	 * DEPENDENT_ENV_LIST is DEPENDENT_ENV with "L" appended, unlike the "S" plurals used
	 * elsewhere.
	 */
	public static final String DEPENDENT_ENV_LIST = "DEL";
	public static final String DEPENDENT_ENV = "DE";
	public static final String DEPENDENT_SERVER = "DS";
	public static final String CLIENT_VERSION = "CV";
	public static final String SERVER_VERSION = "SV";
	public static final String DATASET_VERSION = "DV";
	
	/**
	 * XML tags for the traffic related response.
	 */
	public static final String TRAFFIC_SUMMARY_RESPONSE = "TSR";
	public static final String TRAFFIC_ALERT_RESPONSE = "TAR";
	public static final String TRAFFIC_SEGMENTS = "TSS";
	public static final String TRAFFIC_ALERTS = "TAS";
	/**
	 * TRAFFIC_SEGMENT "TS" and TRAFFIC_ALERT "TA" pair with TSS and TAS above in the plural-by-S
	 * form.
	 */
	public static final String TRAFFIC_SEGMENT = "TS";
	public static final String TRAFFIC_ALERT = "TA";
	/**
	 * Each incident value starts with "I" followed by one or two further letters, and all eight
	 * are distinct.
	 */
	public static final String INCIDENT_SPEED_CAMERAS = "ISC";
	public static final String INCIDENT_SPEED_TRAPS = "IST";
	public static final String INCIDENT_TRAFFIC_CAMERAS = "ITC";
	public static final String INCIDENT_ACCIDENTS = "IA";
	public static final String INCIDENT_CONGESTION = "ICG";
	public static final String INCIDENT_CONSTRUCTIONS = "ICS";
	public static final String INCIDENT_ROAD_HAZARD = "IRH";
	public static final String INCIDENT_EVENTS = "IEV";
	public static final String CROSS_STREET = "CS";
	public static final String DESCRIPTION = "DESC";
	public static final String NUMBER_OF_LANE_CLOSED = "NLC";
	public static final String SEVERITY = "SEV";
	public static final String SLOWEST_SPEED = "SSP";
	public static final String AVERAGE_SPEED = "ASP";
	/**
	 * These two request names use the lowerCamelCase form of the service names, not the uppercase
	 * tag form around them.
	 */
	public static final String TRAFFIC_SUMMARY_REQUEST = "trafficSummaryRequest";
	public static final String TRAFFIC_ALERT_REQUEST = "trafficAlertRequest";
	public static final String AVOID_PROMPT = "AP";
	/**
	 * TRAFFIC_ID_REQUEST is also lowerCamelCase, while AVOID_PROMPT "AP" just above it keeps the
	 * uppercase tag form.
	 */
	public static final String TRAFFIC_ID_REQUEST = "trafficIdRequest";	
}
