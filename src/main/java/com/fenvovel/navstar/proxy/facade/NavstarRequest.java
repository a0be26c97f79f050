package com.fenvovel.navstar.proxy.facade;

import com.fenvovel.kernel.util.datatypes.TnContext;

/**
 * Abstract for navstar client request
 * 
 * 
 */
public abstract class NavstarRequest {
	private TnContext context;

	/**
	 * No null check. The context can be replaced later through setContext.
	 */
	public NavstarRequest(TnContext context) {
		this.context = context;
	}

	/**
	 * set context
	 * @param context
	 */
	public void setContext(TnContext context) {
		this.context = context;
	}

	/**
	 * @return the context
	 */
	public TnContext getContext() {
		return context;
	}	
}
