/*
 * Carries one game-services request to the message handler: reqType names the action, and the
 * scores or data buffer hold its inputs, defaulting to zero and null.
 */
package org.cocos2dx.cpp;

public class GameServicesArg {
    public static final int REQUEST_INVALID 	= 0x0000;
    public static final int REQUEST_SIGN_IN 	= 0x0001;
    public static final int REQUEST_LEADER_BOARD = 0x0002;
    public static final int REQUEST_SAVE_DATA 	= 0x0003;
    public static final int REQUEST_LOAD_DATA 	= 0x0004;

    public int reqType = REQUEST_INVALID;
    public int score1 = 0;
    public int score2 = 0;
    public int score3 = 0;
    public byte[] data = null;

    GameServicesArg() {
    }
}
