/*
 * Stand-in for the game's support-desk glue (the support desk is not rebuilt).
 */
package com.telneza.Kickoff;

import android.util.Log;

public class HelpShiftSDK {
    private static final String TAG = "HelpShiftSDK";

    public static void initHelpshift() {
        Log.i(TAG, "initHelpshift");
    }

    public static void showHelpshiftWindow() {
        Log.i(TAG, "showHelpshiftWindow");
    }

    public static void showConversation() {
        Log.i(TAG, "showConversation");
    }
}
