package com.fenvovel.navstar.proxy.facade;

/**
 * This class indicates the server related properties.
 *
 */
public class ServerParam {
	/**
	 * the server url
	 */
	private String serverUrl;
	
	/**
	 * time out when connect to server
	 */
	private int timeout = -1;

	/**
	 * 
	 * @param serverUrl
	 *            server url
	 * @param timeout
	 *            time out value to connect to server
	 */
	public ServerParam(String serverUrl, int timeout) {
		super();
		// Going through the setters makes the constructor reject the same input. The initial -1
		// for timeout is always overwritten by a value of 0 or more.
		setServerUrl(serverUrl);
		setTimeout(timeout);
	}
	/**
	 * @return the serverUrl
	 */
	public String getServerUrl() {
		return serverUrl;
	}
	/**
	 * @param serverUrl the serverUrl to set
	 */
	public void setServerUrl(String serverUrl) {
		// A blank value such as "  " is rejected, but a valid URL is stored untrimmed.
		if(null == serverUrl || serverUrl.trim().length() == 0) {
			throw new IllegalArgumentException("Server url can not be empty.");
		}
		this.serverUrl = serverUrl;
	}
	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}
	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		// Zero is accepted. Only negative values throw.
		if(timeout < 0) {
			throw new IllegalArgumentException("Connection time out should equal or great than 0.");
		}
		this.timeout = timeout;
	}
}
