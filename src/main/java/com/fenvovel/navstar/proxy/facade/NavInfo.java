/*
 * Shared constants naming the keys of navigation info entries, such as bridge, tunnel, toll, sign
 * post and turn type, together with code tables for dedicated road turn types and audio assistance
 * flags.
 */
package com.fenvovel.navstar.proxy.facade;

public class NavInfo 
{
    public static final String KEY_BRIDGE = "Bridge";
    public static final String KEY_TUNNEL = "Tunnel";
    public static final String KEY_DEDICATE_ROADTYPE = "DedicateRdType";
    public static final String KEY_SERVICEAREA = "ServiceArea";
    public static final String KEY_TOLL = "Toll";
    public static final String KEY_SIGNPOST = "SignPost";
    public static final String KEY_TWINTURN = "TwinTurn";
    public static final String KEY_STRONGNAME = "StrongName";
    public static final String KEY_INDEX = "Index";
    public static final String KEY_NAME = "Name";
    public static final String KEY_ROADNAME = "RdName";
    public static final String KEY_TURNTYPE = "TurnType";
    public static final String KEY_AUDIOASSIST_FLAG = "AudioFlag";
    public static final String KEY_STATE_INFO = "StateInfo";

    public static final String KEY_EXIT_NUMBER = "ExitNumber";
    public static final String KEY_HIGHWAY_ENTER_DIRECTION = "HighwayEnterDirection";
    public static final String KEY_TOWARD_INTERSECTION = "TowardIntersection";
    public static final String KEY_TOLL_FLAG = "Toll_Flag";
    public static final String KEY_L2H_ENTER_SIDE = "TurnSide";
    public static final String KEY_SIGNPOSTNAME = "SignPostName";
    
    public static final String DELIM = ":";
    
    /**
     * Inner non-static class, but its int constants are compile-time constants, so they can be
     * read as NavInfo.DroadType.LEFT without an instance.
     */
    public class DroadType 
    {
        public static final int CONTINUE = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int UTURN = 3;
    }
    
    public class AudioAssistanceFlag
    {
        /**
         * Values are distinct powers of two, so flags can be combined bitwise; for example,
         * TIGHT_TURN with FORK_EXIT gives 17.
         */
        public static final int TIGHT_TURN = 1;
        public static final int L2L_ALONG = 2;
        public static final int FORK_SIMPLE = 4;
        public static final int FORK_MULTI = 8;
        public static final int FORK_EXIT = 16;
    }    
    
}
