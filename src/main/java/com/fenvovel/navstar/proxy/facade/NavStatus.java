package com.fenvovel.navstar.proxy.facade;

/**
 * Nav related status 
 * 
 *
 */
public class NavStatus extends NavStarStatusCode{

	/**
	 * @param status
	 * @param cecCode
	 */
	public NavStatus(NavStarStatusCode status, String cecCode) {
		// Argument order is swapped relative to the super constructor. A null status gives the OK
		// id 1000.
		super(cecCode, status);
	}
	
}
