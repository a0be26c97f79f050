/*
 * Holds the lane patterns for one point in a raw ArrayList; the nested LanePattern pairs a pattern
 * code with a flag marking whether that lane is in the route.
 */
package com.fenvovel.navstar.proxy.facade;

import java.util.ArrayList;

public class NavLaneInfo
{    
    private ArrayList lanePatterns; 
   
    public NavLaneInfo(ArrayList lanePatternList)
    {
        this.lanePatterns = lanePatternList;       
    }
    
    public ArrayList getLanePatterns() 
    {
        return lanePatterns;
    }
   
    public void setLanePatternList(ArrayList lanePatternList) 
    {
        this.lanePatterns = lanePatternList;
    }
    
   
    public int getNumberOfLanes()
    {
    	// Requires a non-null list; the count is simply the number of entries.
    	return lanePatterns.size();
    }
   
    public static class LanePattern
    {
        /**
         * Public mutable fields; the constructor sets both.
         */
        public boolean bInRoute = false;
        
        public int pattern;

        public static class Pattern
        {
            /**
             * Pattern codes start at 1, so 0 matches no named pattern.
             */
            public static final int CONTINUE = 1;
            
            public static final int CONTINUE_LEFT = 2;
            
            public static final int CONTINUE_RIGHT = 3;
            
            public static final int TURN_LEFT = 4;
            
            public static final int TURN_RIGHT = 5;
            
            public static final int UTURN_LEFT = 6;
            
            public static final int UTURN_RIGHT = 7;
        }
        
        public LanePattern(boolean bInRoute, int pattern)
        {
            this.bInRoute = bInRoute;
            this.pattern = pattern;
        }
    }
}
