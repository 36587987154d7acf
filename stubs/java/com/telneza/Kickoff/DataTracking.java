/*
 * Stand-in for the game's ad-conversion glue (the ad-conversion service is not rebuilt).
 */
package com.telneza.Kickoff;

import android.util.Log;

public class DataTracking {
    public static void trackAdWordsStart() {
        Log.i("DataTracking", "trackAdWordsStart");
    }
}
