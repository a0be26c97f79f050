/*
 * Pairs each server status id from NavStarConstants with a short cec code and a message, and
 * exposes the known pairs as shared static instances. getNavStarStatusCode turns a numeric
 * response status into one of those instances and uses GENERAL_EXCEPTION for ids it does not list.
 * isSuccess tells which ids count as a successful request. A second constructor copies the id and
 * message from another code and treats null as OK, so a subclass can carry an existing status
 * under its own cec code. Equality and hashing use the status id and the runtime class only, so
 * two objects of one class with the same id compare equal whatever their cec codes or messages.
 */
package com.fenvovel.navstar.proxy.facade;

/**
 * Defines the status codes used in navstar. The status
 * code holds basic status info and cec code for those status definition.
 *
 */
public class NavStarStatusCode  {
	
	// server status
	public static final NavStarStatusCode SYS_OK = new NavStarStatusCode(
			"N0",  NavStarConstants.STATUS_SYS_OK, "OK");
	/**
	 * Each constant joins a two-character cec code, an id from NavStarConstants and a fixed
	 * message. The lookup below hands back these same instances rather than building new ones, so
	 * callers holding a constant and callers using the lookup share one object.
	 */
	public static final NavStarStatusCode ROUTE_OD_TOO_CLOSE = new NavStarStatusCode(
			"N1",  NavStarConstants.STATUS_ROUTE_OD_TOO_CLOSE,
			"Origin and destination are too close");
	public static final NavStarStatusCode ROUTE_TOO_LONG = new NavStarStatusCode(
			"N2",  NavStarConstants.STATUS_ROUTE_TOO_LONG,
			"The route is too long for the routing style selected.");
	public static final NavStarStatusCode DEVIATION_FREQUENCY_TOO_HIGH = new NavStarStatusCode(
			"N3",  NavStarConstants.STATUS_DEVIATION_FREQUENCY_TOO_HIGH,
			"The user has deviated too many times.");
	
	/**
	 * This is the fallback that getNavStarStatusCode returns for any id without its own case.
	 */
	public static final NavStarStatusCode GENERAL_EXCEPTION = new NavStarStatusCode(
			"N5",  NavStarConstants.STATUS_GENERAL_EXCEPTION, "NavStar General Exception");
	
	public static final NavStarStatusCode UNIQUE_SELECTION = new NavStarStatusCode(
			"N7",  NavStarConstants.STATUS_UNIQUE_SELECTION, "Unique Match");
	public static final NavStarStatusCode MULTI_SELECTION = new NavStarStatusCode(
			"N8",  NavStarConstants.STATUS_MULTI_SELECTION, "Multiple selection");
	
	public static final NavStarStatusCode MULTI_SELECTION_LOW_CONFIDENCE = new NavStarStatusCode(
			"N9",  NavStarConstants.STATUS_MULTI_SELECTION_LOW_CONFIDENCE, "Multiple selection with low confidence");
	public static final NavStarStatusCode NO_VALID_MEASUREMENTS = new NavStarStatusCode(
			"NA",  NavStarConstants.STATUS_NO_MEAS_WARN, "FindMe received no valid measurements.");
	
	public static final NavStarStatusCode FINDME_EXCEPTION = new NavStarStatusCode(
			"NB",  NavStarConstants.STATUS_FINDME_EXCEPTION, "FindMe General Exception");
	
	/**
	 * Carries STATUS_NO_DEVIATION (7003), so a lookup of 7003 yields ON_TRACK even though the
	 * names differ.
	 */
	public static final NavStarStatusCode ON_TRACK = new NavStarStatusCode(
	        "NE", NavStarConstants.STATUS_NO_DEVIATION, "Still on track");
	public static final NavStarStatusCode CANNOT_MAP_TO_ANY_STREET = new NavStarStatusCode(
			"NO",  NavStarConstants.STATUS_CANNOT_MAP_TO_ANY_STREET, "Cannot map to any street");
	
	public static final NavStarStatusCode MAP_SERVER_ERR = new NavStarStatusCode(
			"NC",  NavStarConstants.STATUS_MAP_SERVER_ERR, "Map Server Error");
	
	
	public static final NavStarStatusCode INVALID_ORIGIN = new NavStarStatusCode(
			"NF",  NavStarConstants.STATUS_INVALID_ORIGIN, "Invalid Origin");
	public static final NavStarStatusCode INVALID_DESTINATION = new NavStarStatusCode(
			"NG",  NavStarConstants.STATUS_INVALID_DESTINATION, "Invalid Destination");

	public static final NavStarStatusCode UNMARSHALL_EXCEPTION = new NavStarStatusCode(
			"NH",  NavStarConstants.STATUS_UNMARSHALL_EXCEPTION, "Unmarshall Exception");
	public static final NavStarStatusCode MARSHALL_EXCEPTION = new NavStarStatusCode(
			"NI",  NavStarConstants.STATUS_MARSHALL_EXCEPTION, "Marshall Exception");
	public static final NavStarStatusCode MESSAGE_CREATION_EXCEPTION = new NavStarStatusCode(
			"NJ",  NavStarConstants.STATUS_MESSAGE_CREATION_EXCEPTION, "Message Creation Exception");
	public static final NavStarStatusCode MESSAGE_SEND_RECEIVE_EXCEPTION = new NavStarStatusCode(
			"NK",  NavStarConstants.STATUS_MESSAGE_SEND_RECEIVE_EXCEPTION, "Message Send-Receive Exception");
	public static final NavStarStatusCode MESSAGE_EXTRACT_EXCEPTION = new NavStarStatusCode(
			"NL",  NavStarConstants.STATUS_MESSAGE_EXTRACT_EXCEPTION, "Message Extract Exception");


	public static final NavStarStatusCode INVALID_INPUT_PARAM = new NavStarStatusCode(
			"NM",  NavStarConstants.STATUS_INVALID_INPUT_PARAM, "Invalid input parameter");
	public static final NavStarStatusCode UNSYNC_CLIENT_SERVER_STATE = new NavStarStatusCode(
			"NN",  NavStarConstants.STATUS_SESSION_ROUTE_UNSYNC, "Client server are not in sync");
	/**
	 * Uses id 1300, which sits in the server range next to GENERAL_EXCEPTION (1200), although it
	 * is declared among the 7000-range session codes.
	 */
	public static final NavStarStatusCode NAV_SESSION_ERR = new NavStarStatusCode(
			"N6",  NavStarConstants.STATUS_NAV_SESSION_ERR, "NavStar Session Error");
	public static final NavStarStatusCode SESSION_ROUTE_REGEN_FAIL = new NavStarStatusCode(
			"NQ",  NavStarConstants.STATUS_SESSION_ROUTE_REGEN_FAIL, "Recreation of session failed");
	public static final NavStarStatusCode SESSION_UPDATE_FAILED = new NavStarStatusCode(
			"NR",  NavStarConstants.STATUS_SESSION_UPDATE_FAILED, "Session update failed");
	public static final NavStarStatusCode DESTINATION_UPDATE_FAILED = new NavStarStatusCode(
			"NS",  NavStarConstants.STATUS_DESTINATION_UPDATE_FAILED, "Destination update failed");
	
	public static final NavStarStatusCode ROUTE_NOT_FOUND = new NavStarStatusCode("NT",  NavStarConstants.ROUTE_NOT_FOUND	,"Route not found");
	public static final NavStarStatusCode ORIGIN_NOT_FOUND	 = new NavStarStatusCode("NU",  NavStarConstants.ORIGIN_NOT_FOUND,"Origin not found");
	public static final NavStarStatusCode DESTINATION_NOT_FOUND	=	new NavStarStatusCode("NV",  	NavStarConstants.DESTINATION_NOT_FOUND,	"Destination not found");
	public static final NavStarStatusCode DESTINATION_NOT_COVER	=	new NavStarStatusCode("NW", NavStarConstants.DESTINATION_NOT_COVER	,	"Destination not cover");
	public static final NavStarStatusCode ORIGIN_NOT_COVER	=	new NavStarStatusCode("NX",NavStarConstants.ORIGIN_NOT_COVER,	"Origin not cover");
	public static final NavStarStatusCode VIA_POINT_NOT_FOUND	=	new NavStarStatusCode("NY",  	NavStarConstants.VIA_POINT_NOT_FOUND	, 	"Via point not found");
	public static final NavStarStatusCode OD_ACROSS_CONTINENT	=	new NavStarStatusCode("NZ",	NavStarConstants.OD_ACROSS_CONTINENT	,	"Origin and destination is not in the same continent");
	
	/**
	 * The constants from here on take their ids from the 9000 range and from 2103.
	 */
	public static final NavStarStatusCode BBC_PROXY_ERROR		=	new NavStarStatusCode("ND",	NavStarConstants.BBC_PROXY_ERROR,	"BBC proxy error");
	public static final NavStarStatusCode PEDESTRIAN_ON_HIGHWAY = new NavStarStatusCode("ND", NavStarConstants.PEDESTRIAN_ON_HIGHWAY, "Pedestrian on highway");
	
	public static final NavStarStatusCode STATUS_NO_BETTER_ROUTE_FOUND  = new NavStarStatusCode("ND",	NavStarConstants.STATUS_NO_BETTER_ROUTE_FOUND,	"No Better Route Found");
	
	
	
	
	
	/** cec code of this status*/
	private final String cecCode;
	/** status id defined in NavStarConstants*/
	private final int statusId;
	/**
	 * Fixed at construction together with cecCode and statusId. Only the two map proxy fields
	 * below can change afterwards.
	 */
	private final String message;
	/**
	 * No constructor sets this, so it holds 0 until setMapProxyCode is called. It plays no part in
	 * equals or hashCode, and the copying constructor does not carry it over.
	 */
	private int mapProxyCode;

	/**
	 * Stays null until setMapProxyMessage is called. Like mapProxyCode, it is ignored by equals
	 * and hashCode.
	 */
	private String mapProxyMessage;

    /**
     * Construct a NavStarStatusCode with status id, cec code and message
     * @param cecCode   cec code
     * @param statusId  status id
     * @param message   status message
     */
	public NavStarStatusCode(String cecCode, int statusId, String message) {
		super();
		this.cecCode = cecCode;
		this.statusId = statusId;
		this.message = message;
	}

    /**
     * Construct a NavStarStatusCode taking status id and message from another code;
     * a null code yields the OK status
     * @param cecCode   cec code 
     * @param code  source code, may be null
     */

	public NavStarStatusCode(String cecCode, NavStarStatusCode code) {
		super();
		
		this.cecCode = cecCode;
		// A null source gives id STATUS_SYS_OK and the literal "OK", the same id and message as
		// SYS_OK. Because equals compares the id and the class, such an object equals SYS_OK only
		// when it is itself a plain NavStarStatusCode.
		if (code != null) {
			// Only the id and the message come from the source. Its map proxy code and message are
			// not copied, so the new object starts with 0 and null.
			this.statusId = code.getStatusId();
			this.message = code.getMessage();
		}else{
			this.statusId = NavStarConstants.STATUS_SYS_OK;
			this.message = "OK";
		}
	}

	/**
	 * @return the navStarStatusId
	 */
	public int getStatusId() {
		return statusId;
	}

	/**
	 * @return the navStarStatusMessage
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the navStarStatusCode
	 */
	public String getCecCode() {
		return cecCode;
	}
	
	/**
	 * Check if the request succeeded in server.
	 * The NavStar status code is defined in {@link NavStarConstants}.
	 * @return true if the status is OK, unique selection or multiple selection,
	 *         else false
	 */
	public boolean isSuccess() {
		
		// Only 1000, 2000 and 2001 fall through to true. Every other id returns false, for example
		// 2002 (multiple selection with low confidence) and 7003 (on track).
		switch (statusId) {
			case NavStarConstants.STATUS_SYS_OK:
			case NavStarConstants.STATUS_UNIQUE_SELECTION:
			case NavStarConstants.STATUS_MULTI_SELECTION:

				return true;
			default:
				break;
		}
		return false;
	}

	/**
	 * @return the mapProxyCode
	 */
	public int getMapProxyCode() {
		return mapProxyCode;
	}

	/**
	 * @param mapProxyCode the mapProxyCode to set
	 */
	public void setMapProxyCode(int mapProxyCode) {
		// Changes this object in place. Any other reference to the same instance sees the new
		// value.
		this.mapProxyCode = mapProxyCode;
	}

	/**
	 * @return the mapProxyMessage
	 */
	public String getMapProxyMessage() {
		return mapProxyMessage;
	}

	/**
	 * @param mapProxyMessage the mapProxyMessage to set
	 */
	public void setMapProxyMessage(String mapProxyMessage) {
		this.mapProxyMessage = mapProxyMessage;
	}
	
	
	/**
	 * Returns this same object, not a copy.
	 */
	public NavStarStatusCode getStatusCode(){
		return this;
	}
	
	/**
	 * Delegates to getStatusId, so both getters always return the same value.
	 */
	public int getStatusID(){
		return getStatusId();
	}

	/**
	 * Maps a numeric response status to its shared constant through one case per known id, and
	 * uses GENERAL_EXCEPTION for the rest. It never returns null and never creates a new instance.
	 */
	public static NavStarStatusCode getNavStarStatusCode(int rspStatCode) {
		NavStarStatusCode statusCode;
		// For example, 9004 matches the DESTINATION_NOT_COVER case and returns that constant,
		// whose cec code is "NW".
		switch (rspStatCode) {

		case NavStarConstants.STATUS_SYS_OK: 
			statusCode = SYS_OK; 
			break;
		case NavStarConstants.STATUS_ROUTE_OD_TOO_CLOSE: 
			statusCode = ROUTE_OD_TOO_CLOSE; 
			break;
		case NavStarConstants.STATUS_ROUTE_TOO_LONG: 
			statusCode = ROUTE_TOO_LONG; 
			break;
		case NavStarConstants.STATUS_DEVIATION_FREQUENCY_TOO_HIGH: 
			statusCode = DEVIATION_FREQUENCY_TOO_HIGH; 
			break;
		case NavStarConstants.STATUS_UNIQUE_SELECTION: 
			statusCode = UNIQUE_SELECTION; 
			break;
		case NavStarConstants.STATUS_MULTI_SELECTION: 
			statusCode = MULTI_SELECTION; 
			break;
		case NavStarConstants.STATUS_MULTI_SELECTION_LOW_CONFIDENCE: 
			statusCode = MULTI_SELECTION_LOW_CONFIDENCE; 
			break;
		case NavStarConstants.STATUS_NO_MEAS_WARN: 
			statusCode = NO_VALID_MEASUREMENTS; 
			break;
		case NavStarConstants.STATUS_FINDME_EXCEPTION: 
			statusCode = FINDME_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_CANNOT_MAP_TO_ANY_STREET: 
			statusCode = CANNOT_MAP_TO_ANY_STREET; 
			break;
		// 2103 is handled here among the 2100-range FindMe cases. Its constant is declared further
		// down.
		case NavStarConstants.PEDESTRIAN_ON_HIGHWAY: 
			statusCode = PEDESTRIAN_ON_HIGHWAY; 
			break;
		// The constant name and the id name differ: id 7003 resolves to ON_TRACK.
		case NavStarConstants.STATUS_NO_DEVIATION: 
			statusCode = ON_TRACK; 
			break;
		case NavStarConstants.STATUS_MAP_SERVER_ERR: 
			statusCode = MAP_SERVER_ERR; 
			break;
		case NavStarConstants.STATUS_INVALID_ORIGIN: 
			statusCode = INVALID_ORIGIN; 
			break;
		case NavStarConstants.STATUS_INVALID_DESTINATION: 
			statusCode = INVALID_DESTINATION; 
			break;
		case NavStarConstants.STATUS_UNMARSHALL_EXCEPTION: 
			statusCode = UNMARSHALL_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_MARSHALL_EXCEPTION: 
			statusCode = MARSHALL_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_MESSAGE_CREATION_EXCEPTION: 
			statusCode = MESSAGE_CREATION_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_MESSAGE_SEND_RECEIVE_EXCEPTION: 
			statusCode = MESSAGE_SEND_RECEIVE_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_MESSAGE_EXTRACT_EXCEPTION: 
			statusCode = MESSAGE_EXTRACT_EXCEPTION; 
			break;
		case NavStarConstants.STATUS_INVALID_INPUT_PARAM: 
			statusCode = INVALID_INPUT_PARAM; 
			break;
		case NavStarConstants.STATUS_SESSION_ROUTE_UNSYNC: 
			statusCode = UNSYNC_CLIENT_SERVER_STATE; 
			break;
		case NavStarConstants.STATUS_NAV_SESSION_ERR: 
			statusCode = NAV_SESSION_ERR; 
			break;
		case NavStarConstants.STATUS_SESSION_ROUTE_REGEN_FAIL: 
			statusCode = SESSION_ROUTE_REGEN_FAIL; 
			break;
		case NavStarConstants.STATUS_SESSION_UPDATE_FAILED: 
			statusCode = SESSION_UPDATE_FAILED; 
			break;
		case NavStarConstants.STATUS_DESTINATION_UPDATE_FAILED: 
			statusCode = DESTINATION_UPDATE_FAILED; 
			break;
			
		// The 9000-range route and location failures follow, each mapped one to one onto its
		// constant.
		case NavStarConstants.ROUTE_NOT_FOUND: 
			statusCode = ROUTE_NOT_FOUND; 
			break;
		case NavStarConstants.ORIGIN_NOT_FOUND:
			statusCode = ORIGIN_NOT_FOUND; 
			break;
		case NavStarConstants.DESTINATION_NOT_FOUND: 
			statusCode = DESTINATION_NOT_FOUND; 
			break;
		case NavStarConstants.DESTINATION_NOT_COVER: 
			statusCode = DESTINATION_NOT_COVER; 
			break;
		case NavStarConstants.ORIGIN_NOT_COVER: 
			statusCode = ORIGIN_NOT_COVER; 
			break;
		case NavStarConstants.VIA_POINT_NOT_FOUND: 
			statusCode = VIA_POINT_NOT_FOUND; 
			break;
		case NavStarConstants.OD_ACROSS_CONTINENT: 
			statusCode = OD_ACROSS_CONTINENT; 
			break;	
		case NavStarConstants.BBC_PROXY_ERROR: 
			statusCode = BBC_PROXY_ERROR; 
			break;
		case NavStarConstants.STATUS_NO_BETTER_ROUTE_FOUND: 
            statusCode = STATUS_NO_BETTER_ROUTE_FOUND; 
            break;
						
		// An id with no case ends here. For example, -1 (STATUS_NONE_OF_THE_ABOVE) yields
		// GENERAL_EXCEPTION with id 1200, so the returned id can differ from the one passed in.
		default: 
			statusCode = GENERAL_EXCEPTION; 
			break;
		}
		
		// The result is always one of the static instances, so setting map proxy fields on it
		// changes that shared constant.
		return statusCode;

	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends on statusId alone, which matches equals. For example, SYS_OK hashes to
		// 31 * 1 + 1000 = 1031.
		result = prime * result + statusId;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the exact same class means a subclass object and a plain NavStarStatusCode
		// never compare equal, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		NavStarStatusCode other = (NavStarStatusCode) obj;
		// Only statusId is compared. cecCode, message and the map proxy fields do not affect
		// equality.
		if (statusId != other.statusId)
			return false;
		return true;
	}
	
	
}
