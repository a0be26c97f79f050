/*
 * Carries one route result from the proxy. Route segments, renderable info, the minimum turn
 * index, status and error assistance are passed to AlternateRouteResponse, while delay time,
 * travel time, the SPT byte array and a point list are kept here.
 */
package com.fenvovel.navstar.proxy;

import com.fenvovel.navstar.proxy.facade.NavStatus;
import com.fenvovel.navstar.proxy.route.AlternateRouteResponse;

import java.util.List;

public class NavResult extends AlternateRouteResponse
{        
    /**
     * Both times stay -1 unless the nine-argument constructor sets them.
     */
    long delayTime = -1;
    
    long travelTime = -1;
  
    private byte[] spt;
    
    private List pointList;
    
    public NavResult(NavStatus status)
    {
        // Status-only result: every list and the SPT are null, and both times and the minimum turn
        // index are -1.
        this(status, null, null, -1, -1, null, -1, null, null);
    }

    public NavResult(NavStatus status, List routeSegmentList,
            List segmentRenderableInfoList ,
            int minimumTurnIndex, List errorAssistanceInfo)
    {
        // Leaves delayTime and travelTime at -1 and spt and pointList null.
        super(
                routeSegmentList, 
                minimumTurnIndex, 
                status, 
                segmentRenderableInfoList,
                errorAssistanceInfo);
    }
    
    public NavResult(NavStatus status, List routeSegmentList, 
    		List segmentRenderableInfoList,
            long delayTime, long travelTime, byte[] spt, 
            int minimumTurnIndex, List pointList,
            List errorAssistanceInfo)
    {
        super(
                routeSegmentList, 
                minimumTurnIndex, 
                status, 
                segmentRenderableInfoList,
                errorAssistanceInfo);
        this.delayTime = delayTime;
        this.travelTime = travelTime;
        this.spt = spt;
        this.pointList = pointList;
    }
        
    public long getDelayTime()
    {
        return delayTime;
    }
  
    public long getTravelTime()
    {
        return travelTime;
    }
    
    public byte[] getSPT()
    {
        return spt;
    }
    
    public List getPointList()
    {
        return pointList;
    }
}
