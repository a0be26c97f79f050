package com.fenvovel.navstar.util;

/**
 * The interface for <code>toJSONString()</code> method.
 */
public interface JSONString {

	/**
	 * The <code>toJSONString()</code> method converts the property to it's JSON string format.
	 * It is used by JSONObject and JSONArray to convert into string format.
	 * @return A JSON-compatible string.
	 */
    public String toJSONString();
}
