package com.fenvovel.navstar.proxy.facade;

/**
 * Defines all constants used in navstar.
 * Constants defined in this
 * class could be grouped via the following way:
 * <ul>
 * <li>version hold the version info</li>
 * <li>status info define the server side status code information</li>
 * <li>server error indicates the status code for several unrecoverable server side failure</li>
 * <li>message code mainly indicates message handling status in client side.</li>
 * <li>server exception mostly indicates navstar service issue</li>
 * </ul>
 */
public class NavStarConstants {
	// status code
	public static final int STATUS_NONE_OF_THE_ABOVE = -1;
	
	/**
	 * These version numbers are separate from the status codes below and must not be confused with
	 * them.
	 */
	public static final int FAN_VERSION =  2;
	public static final int ROUTE_VERSION = 2;

	// server status
	public static final int STATUS_SYS_OK = 1000;
	/**
	 * Values in the same thousand form one group. Each value used in getNavStarStatusCode is a
	 * case label there, so those values must stay distinct or that switch will not compile.
	 */
	public static final int STATUS_ROUTE_OD_TOO_CLOSE = 1100;
	public static final int STATUS_ROUTE_TOO_LONG = 1101;
	public static final int STATUS_DEVIATION_FREQUENCY_TOO_HIGH = 1102;
	public static final int STATUS_ROUTE_CALCULATION_FAILED = 1103;
	public static final int STATUS_GENERAL_EXCEPTION = 1200;
	public static final int STATUS_NAV_SESSION_ERR = 1300;

	public static final int STATUS_UNIQUE_SELECTION = 2000;
	public static final int STATUS_MULTI_SELECTION = 2001;
	public static final int STATUS_MULTI_SELECTION_LOW_CONFIDENCE = 2002;
	/**
	 * This is declared before 2100 to 2102, so declaration order does not follow value order.
	 */
	public static final int PEDESTRIAN_ON_HIGHWAY = 2103;
	public static final int STATUS_NO_MEAS_WARN = 2100;
	public static final int STATUS_FINDME_EXCEPTION= 2101;
	public static final int STATUS_CANNOT_MAP_TO_ANY_STREET= 2102;

	
	public static final int STATUS_MAP_SERVER_ERR = 3100;
	public static final int STATUS_MAP_COV_ERR = 3101;
	
	
	public static final int STATUS_INVALID_ORIGIN = 5100;
	public static final int STATUS_INVALID_DESTINATION = 5101;

	//Cem code related to 7000
	
	public static final int STATUS_PARTIAL_ROUTE = 7001;
	public static final int STATUS_SURROUNDING_MAP = 7002;
	public static final int STATUS_NO_DEVIATION = 7003;
	public static final int STATUS_ROUTE_MAP = 7004;
	public static final int STATUS_NEXT_MAP_SECTION = 7005;
	/**
	 * Some values here and below, such as 1103, 3101, 4001, 7001 and 8000, have no case in
	 * getNavStarStatusCode. They come back as GENERAL_EXCEPTION with id 1200.
	 */
	public static final int STATUS_INVALID_INPUT_PARAM = 7100;
	public static final int STATUS_SESSION_ROUTE_UNSYNC = 7200;
	public static final int STATUS_SESSION_ROUTE_REGEN_FAIL = 7201;
	public static final int STATUS_SESSION_UPDATE_FAILED = 7202;
	public static final int STATUS_DESTINATION_UPDATE_FAILED = 7203;

	//cem code related to 8000
	public static final int STATUS_DB_CONN_ERR = 8000;

	//cem code related to 9000
	public static final int ROUTE_NOT_FOUND = 9001;
	public static final int ORIGIN_NOT_FOUND = 9002;
	public static final int DESTINATION_NOT_FOUND = 9003;
	public static final int DESTINATION_NOT_COVER = 9004;
	public static final int ORIGIN_NOT_COVER = 9005;
	public static final int VIA_POINT_NOT_FOUND = 9006;
	public static final int OD_ACROSS_CONTINENT = 9007;
	public static final int BBC_PROXY_ERROR = 9100;
    public static final int STATUS_NO_BETTER_ROUTE_FOUND = 9200;
	
	public static final int STATUS_STALE_MEAS_TIME_DELTA = 60000;

	
	//Exceptions

	public static final int STATUS_TRAFFIC_EXCEPTION = 4001;


	/**
	 * These ids are defined here and mapped in getNavStarStatusCode like the server codes,
	 * although they come from message handling.
	 */
	public static final int STATUS_UNMARSHALL_EXCEPTION = 6100;
	public static final int STATUS_MARSHALL_EXCEPTION = 6101;
	public static final int STATUS_MESSAGE_CREATION_EXCEPTION = 6200;
	public static final int STATUS_MESSAGE_SEND_RECEIVE_EXCEPTION = 6201;
	public static final int STATUS_MESSAGE_EXTRACT_EXCEPTION = 6202;
}
