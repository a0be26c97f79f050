/*
 * Traffic request for the travel time at one route position, built from the same six position
 * values as the delay request plus a flag choosing whether traffic is used.
 */
package com.fenvovel.navstar.proxy.facade;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.traffic.TrafficRequest;

public class CalTravelTimeRequest extends TrafficRequest 
{
    /**
     * Defaults to true, but the only constructor always overwrites it with the caller's flag.
     */
    private boolean useTraffic = true;
    
    public CalTravelTimeRequest(final TnContext context, 
                                final int linkId,
                                final int tileId, 
                                final int edgeIndex, 
                                final int segmentIndex,
                                final int offset, 
                                final float ratio,
                                final boolean useTraffic)
    {
        super(context);
        setCurrentPosition(new RoutePosition(linkId, tileId, edgeIndex, segmentIndex, offset, ratio));
        setUseTraffic(useTraffic);
    }

    public void setUseTraffic(boolean useTraffic) 
    {
        this.useTraffic = useTraffic;
    }

    public boolean isUseTraffic() 
    {
        return useTraffic;
    }
}
