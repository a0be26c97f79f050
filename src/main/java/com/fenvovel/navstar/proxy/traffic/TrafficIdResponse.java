package com.fenvovel.navstar.proxy.traffic;

import com.fenvovel.navstar.proxy.NavResponse;
import com.fenvovel.navstar.proxy.facade.NavStatus;

/**
 * Returns the metafile ID for traffic data for the current location.
 */
public class TrafficIdResponse extends NavResponse {
    /**
     * Holds whatever the constructor receives, null included; with no setter it cannot change
     * after construction.
     */
    String mfId = null;

    /**
     * Constructs a TrafficIdResponse object with a status and a metafile ID.
     *
     * @param nStatus NavStatus of the request
     * @param mfId - metafile ID that identifies a set of traffic data. 
     */
    public TrafficIdResponse(NavStatus nStatus, String mfId) {
        status = nStatus;
        this.mfId = mfId;
    }

    /**
     * Returns the metafile ID for the current location.
     * @return metafile ID
     */
    public String getMfId() {
        return mfId;
    }
}
