/*
 * Defines a closed set of turn-maneuver constants, each pairing a name string with an integer
 * code. The constructor is private, so the static fields are the only instances, and callers can
 * compare them with ==. getTurnType turns a numeric code into the matching shared constant and
 * falls back to TURN_TYPE_ERROR for any code without a case. Some constants cannot be reached that
 * way: L2L_BASE shares code 0 with L2L_CONTINUE, and UNINITIALIZED, MULTI_FORK_STAY_LEFT and
 * MULTI_FORK_STAY_RIGHT have no case, so they are available only by direct reference.
 */
package com.fenvovel.navstar.proxy.facade;

/**
 * There is no equals or hashCode override, so two references are equal only when they are the same
 * constant; comparing id() instead cannot tell L2L_BASE from L2L_CONTINUE, since both carry 0.
 */
public class NavRoadTurn {

    /** The Constant TURN_TYPE_ERROR. */
    public static final NavRoadTurn TURN_TYPE_ERROR = new NavRoadTurn("TURN_TYPE_ERROR", -1);

    /**
     * Code -2 has no case in getTurnType, so looking it up yields TURN_TYPE_ERROR rather than this
     * constant.
     */
    public static final NavRoadTurn UNINITIALIZED = new NavRoadTurn("UNINITIALIZED", -2);

    /** The Constant L2L_BASE. */
    public static final NavRoadTurn L2L_BASE = new NavRoadTurn("L2L_BASE", 0);

    /** The Constant L2L_CONTINUE. */
    public static final NavRoadTurn L2L_CONTINUE = new NavRoadTurn("L2L_CONTINUE", 0);

    /** The Constant L2L_TURN_SLIGHT_RIGHT. */
    public static final NavRoadTurn L2L_TURN_SLIGHT_RIGHT = new NavRoadTurn("L2L_TURN_SLIGHT_RIGHT", 1);

    /** The Constant L2L_TURN_RIGHT. */
    public static final NavRoadTurn L2L_TURN_RIGHT = new NavRoadTurn("L2L_TURN_RIGHT", 2);

    /** The Constant L2L_TURN_HARD_RIGHT. */
    public static final NavRoadTurn L2L_TURN_HARD_RIGHT = new NavRoadTurn("L2L_TURN_HARD_RIGHT", 3);

    /** The Constant L2L_U_TURN. */
    public static final NavRoadTurn L2L_U_TURN = new NavRoadTurn("L2L_U_TURN", 4);

    /** The Constant L2L_TURN_HARD_LEFT. */
    public static final NavRoadTurn L2L_TURN_HARD_LEFT = new NavRoadTurn("L2L_TURN_HARD_LEFT", 5);

    /** The Constant L2L_TURN_LEFT. */
    public static final NavRoadTurn L2L_TURN_LEFT = new NavRoadTurn("L2L_TURN_LEFT", 6);

    /** The Constant L2L_TURN_SLIGHT_LEFT. */
    public static final NavRoadTurn L2L_TURN_SLIGHT_LEFT = new NavRoadTurn("L2L_TURN_SLIGHT_LEFT", 7);

    /** The Constant R2H_ENTER_LEFT. */
    public static final NavRoadTurn R2H_ENTER_LEFT = new NavRoadTurn("R2H_ENTER_LEFT", 10);

    /** The Constant R2H_ENTER_RIGHT. */
    public static final NavRoadTurn R2H_ENTER_RIGHT = new NavRoadTurn("R2H_ENTER_RIGHT", 11);

    /** The Constant H2R_EXIT_LEFT. */
    public static final NavRoadTurn H2R_EXIT_LEFT = new NavRoadTurn("H2R_EXIT_LEFT", 12);

    /** The Constant H2R_EXIT_RIGHT. */
    public static final NavRoadTurn H2R_EXIT_RIGHT = new NavRoadTurn("H2R_EXIT_RIGHT", 13);

    
    /**
     * Declared out of numeric order between codes 13 and 14; code 60 still has its own case in
     * getTurnType, and declaration order has no effect on lookup.
     */
    public static final NavRoadTurn H2R_EXIT_MIDDLE = new NavRoadTurn("H2R_EXIT_MIDDLE", 60);

    /** The Constant H2H_MERGE_LEFT. */
    public static final NavRoadTurn H2H_MERGE_LEFT = new NavRoadTurn("H2H_MERGE_LEFT", 14);

    /** The Constant H2H_MERGE_RIGHT. */
    public static final NavRoadTurn H2H_MERGE_RIGHT = new NavRoadTurn("H2H_MERGE_RIGHT", 15);

    /** The Constant H2H_MERGE_AHEAD. */
    public static final NavRoadTurn H2H_MERGE_AHEAD = new NavRoadTurn("H2H_MERGE_AHEAD", 16);

    /** The Constant DESTINATION_LEFT. */
    public static final NavRoadTurn DESTINATION_LEFT = new NavRoadTurn("DESTINATION_LEFT", 17);

    /** The Constant DESTINATION_RIGHT. */
    public static final NavRoadTurn DESTINATION_RIGHT = new NavRoadTurn("DESTINATION_RIGHT", 18);

    /** The Constant DESTINATION_AHEAD. */
    public static final NavRoadTurn DESTINATION_AHEAD = new NavRoadTurn("DESTINATION_AHEAD", 19);

    /** The Constant ROUNDABOUT_ENTER. */
    public static final NavRoadTurn ROUNDABOUT_ENTER = new NavRoadTurn("ROUNDABOUT_ENTER", 20);

    /** The Constant ROUNDABOUT_EXIT. */
    public static final NavRoadTurn ROUNDABOUT_EXIT = new NavRoadTurn("ROUNDABOUT_EXIT", 21);

    /** The Constant STAY_LEFT. */
    public static final NavRoadTurn STAY_LEFT = new NavRoadTurn("STAY_LEFT", 26);

    /** The Constant STAY_RIGHT. */
    public static final NavRoadTurn STAY_RIGHT = new NavRoadTurn("STAY_RIGHT", 27);
    
    /** The Constant STAY_MIDDLE. */
    public static final NavRoadTurn STAY_MIDDLE = new NavRoadTurn("STAY_MIDDLE", 61);
    
    /**
     * Codes 76 and 77 have no case in getTurnType, so getTurnType(76) returns TURN_TYPE_ERROR, and
     * these two constants are reachable only by direct reference.
     */
    public static final NavRoadTurn MULTI_FORK_STAY_LEFT = new NavRoadTurn("MULTI_FORK_STAY_LEFT",76);
    public static final NavRoadTurn MULTI_FORK_STAY_RIGHT = new NavRoadTurn("MULTI_FORK_STAY_RIGHT",77);

    /** The Constant F2Z_ENTER_LEFT. */
    public static final NavRoadTurn F2Z_ENTER_LEFT = new NavRoadTurn("F2Z_ENTER_LEFT", 62);

    /** The Constant F2Z_ENTER_RIGHT. */
    public static final NavRoadTurn F2Z_ENTER_RIGHT = new NavRoadTurn("F2Z_ENTER_RIGHT", 113);

    /** The Constant Z2F_EXIT_RIGHT. */
    public static final NavRoadTurn Z2F_EXIT_RIGHT = new NavRoadTurn("Z2F_EXIT_RIGHT", 114);

    /** The Constant Z2F_EXIT_LEFT. */
    public static final NavRoadTurn Z2F_EXIT_LEFT = new NavRoadTurn("Z2F_EXIT_LEFT", 63);

    /** The Constant H2H_EXIT_LEFT. */
    public static final NavRoadTurn H2H_EXIT_LEFT = new NavRoadTurn("H2H_EXIT_LEFT", 67);

    /** The Constant H2H_EXIT_RIGHT. */
    public static final NavRoadTurn H2H_EXIT_RIGHT = new NavRoadTurn("H2H_EXIT_RIGHT", 70);

    /** The Constant L2H_ENTER. */
    public static final NavRoadTurn L2H_ENTER = new NavRoadTurn("L2H_ENTER", 88);

    /** The Constant DESTINATION_INCOMPLETE_AHEAD. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_AHEAD = new NavRoadTurn("DESTINATION_INCOMPLETE_AHEAD", 80);

    /** The Constant DESTINATION_INCOMPLETE_SLIGHT_RIGHT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_SLIGHT_RIGHT = new NavRoadTurn(
            "DESTINATION_INCOMPLETE_SLIGHT_RIGHT", 81);

    /** The Constant DESTINATION_INCOMPLETE_RIGHT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_RIGHT = new NavRoadTurn("DESTINATION_INCOMPLETE_RIGHT", 82);

    /** The Constant DESTINATION_INCOMPLETE_HARD_RIGHT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_HARD_RIGHT = new NavRoadTurn(
            "DESTINATION_INCOMPLETE_HARD_RIGHT", 83);

    /** The Constant DESTINATION_INCOMPLETE_BACK. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_BACK = new NavRoadTurn("DESTINATION_INCOMPLETE_BACK", 84);

    /** The Constant DESTINATION_INCOMPLETE_HARD_LEFT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_HARD_LEFT = new NavRoadTurn(
            "DESTINATION_INCOMPLETE_HARD_LEFT", 85);

    /** The Constant DESTINATION_INCOMPLETE_LEFT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_LEFT = new NavRoadTurn("DESTINATION_INCOMPLETE_LEFT", 86);

    /** The Constant DESTINATION_INCOMPLETE_SLIGHT_LEFT. */
    public static final NavRoadTurn DESTINATION_INCOMPLETE_SLIGHT_LEFT = new NavRoadTurn(
            "DESTINATION_INCOMPLETE_SLIGHT_LEFT", 87);

    /** The Constant VIA_POINT_LEFT. */
    public static final NavRoadTurn VIA_POINT_LEFT = new NavRoadTurn("VIA_POINT_LEFT", 97);

    /** The Constant VIA_POINT_RIGHT. */
    public static final NavRoadTurn VIA_POINT_RIGHT = new NavRoadTurn("VIA_POINT_RIGHT", 98);

    /** The Constant VIA_POINT_AHEAD. */
    public static final NavRoadTurn VIA_POINT_AHEAD = new NavRoadTurn("VIA_POINT_AHEAD", 99);

    /** The Constant LEFT. */
    public static final NavRoadTurn LEFT = new NavRoadTurn("LEFT_U_TURN", 120);

    /** The Constant RIGHT. */
    public static final NavRoadTurn RIGHT = new NavRoadTurn("RIGHT_U_TURN", 121);

    /** The Constant ENTER_FERRY. */
    public static final NavRoadTurn ENTER_FERRY = new NavRoadTurn("ENTER_FERRY", 50);

    /** The Constant EXIT_FERRY. */
    public static final NavRoadTurn EXIT_FERRY = new NavRoadTurn("EXIT_FERRY", 51);

    /** The name. */
    private final String name;

    /** The id. */
    private final int id;

    /**
     * Instantiates a new nav road turn.
     * 
     * @param name
     *            the name
     * @param id
     *            the id
     */
    private NavRoadTurn(String name, int id) {
        // Neither argument is checked, and codes are not required to be unique, as the two
        // constants with code 0 show.
        this.name = name;
        this.id = id;
    }

    /**
     * To string.
     * 
     * @return the string @ see java.lang.Object#toString()
     */
    public String toString() {
        // Returns the name string given to the constructor, which can differ from the field name:
        // RIGHT prints as RIGHT_U_TURN.
        return name();
    }

    /**
     * Name.
     * 
     * @return the string
     */
    public String name() {
        return name;
    }

    /**
     * Id.
     * 
     * @return the int
     */
    public int id() {
        // Returns the code that getTurnType switches on; for every constant except L2L_BASE,
        // UNINITIALIZED and the two multi-fork constants, getTurnType(t.id()) returns t itself.
        return id;
    }

    /**
     * Gets the turn type.
     * 
     * @param turnId
     *            the turn id
     * 
     * @return the turn type
     */
    public static NavRoadTurn getTurnType(int turnId) {
        // Cases match by value, so their order does not matter. For example, getTurnType(20)
        // returns ROUNDABOUT_ENTER, while 8, which falls in the gap between 7 and 10, reaches the
        // default.
        switch (turnId) {
            case 0:
                // Code 0 resolves to L2L_CONTINUE and never to L2L_BASE, which has the same code.
                return L2L_CONTINUE;
            case 1:
                return L2L_TURN_SLIGHT_RIGHT;
            case 2:
                return L2L_TURN_RIGHT;
            case 3:
                return L2L_TURN_HARD_RIGHT;
            case 4:
                return L2L_U_TURN;
            case 5:
                return L2L_TURN_HARD_LEFT;
            case 6:
                return L2L_TURN_LEFT;
            case 7:
                return L2L_TURN_SLIGHT_LEFT;
            case 10:
                return R2H_ENTER_LEFT;
            case 11:
                return R2H_ENTER_RIGHT;
            case 12:
                return H2R_EXIT_LEFT;
            case 13:
                return H2R_EXIT_RIGHT;
            case 14:
                return H2H_MERGE_LEFT;
            case 15:
                return H2H_MERGE_RIGHT;
            case 16:
                return H2H_MERGE_AHEAD;
            case 17:
                return DESTINATION_LEFT;
            case 18:
                return DESTINATION_RIGHT;
            case 19:
                return DESTINATION_AHEAD;
            case 20:
                return ROUNDABOUT_ENTER;
            case 21:
                return ROUNDABOUT_EXIT;
            case 26:
                return STAY_LEFT;
            case 27:
                return STAY_RIGHT;
            case 50:
                return ENTER_FERRY;
            case 51:
                return EXIT_FERRY;
            case 60:
                return H2R_EXIT_MIDDLE;
            case 61:
                return STAY_MIDDLE;
            case 62:
                return F2Z_ENTER_LEFT;
            // Codes 113 and 114 sit between 62 and 63 here; they pair with the right-hand F2Z and
            // Z2F constants, while 62 and 63 pair with the left-hand ones.
            case 113:
                return F2Z_ENTER_RIGHT;
            case 114:
                return Z2F_EXIT_RIGHT;
            case 63:
                return Z2F_EXIT_LEFT;
            case 67:
                return H2H_EXIT_LEFT;
            case 70:
                return H2H_EXIT_RIGHT;
            case 88:
                return L2H_ENTER;
            case 80:
                return DESTINATION_INCOMPLETE_AHEAD;
            case 81:
                return DESTINATION_INCOMPLETE_SLIGHT_RIGHT;
            case 82:
                return DESTINATION_INCOMPLETE_RIGHT;
            case 83:
                return DESTINATION_INCOMPLETE_HARD_RIGHT;
            case 84:
                return DESTINATION_INCOMPLETE_BACK;
            case 85:
                return DESTINATION_INCOMPLETE_HARD_LEFT;
            case 86:
                return DESTINATION_INCOMPLETE_LEFT;
            case 87:
                return DESTINATION_INCOMPLETE_SLIGHT_LEFT;
            case 97:
                return VIA_POINT_LEFT;
            case 98:
                return VIA_POINT_RIGHT;
            case 99:
                return VIA_POINT_AHEAD;
            // Code 120 yields the constant whose name() is LEFT_U_TURN, and 121 yields the one
            // named RIGHT_U_TURN.
            case 120:
                return LEFT;
            case 121:
                return RIGHT;
            default:
                // Every unmatched code, including negatives such as -1 and -2 and any value above
                // 121, lands here, so the method never returns null.
                return TURN_TYPE_ERROR;
        }
    }

}
