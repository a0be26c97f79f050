/*
 * Traffic request asking for the delay time at one route position; the constructor packs link,
 * tile, edge, segment, offset and ratio into a RoutePosition stored as the inherited
 * currentPosition.
 */
package com.fenvovel.navstar.proxy.facade;

import com.fenvovel.kernel.util.datatypes.TnContext;
import com.fenvovel.navstar.proxy.traffic.TrafficRequest;

public class CalDelayTimeRequest extends TrafficRequest
{
    public CalDelayTimeRequest(final TnContext context, final int linkId,
            final int tileId, int edgeIndex, final int segmentIndex,
            final int offset, final float ratio)
    {
        super(context);
        this.currentPosition = new RoutePosition(linkId, tileId, edgeIndex,
                segmentIndex, offset, ratio);
    }
}
