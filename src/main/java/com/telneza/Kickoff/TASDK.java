/*
 * The game's analytics helper. init turns tracking on and settles, once a process, whether this is
 * the app's first open ever. The analytics service behind it is not rebuilt: trackEvent writes
 * the event and its properties to the log under the tag TASDK.
 */
package com.telneza.Kickoff;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class TASDK {
    private static final String TAG = "TASDK";
    private static final String OPENED = "opened";

    private static int s_level = 0;
    private static String s_firstOpen = null;

    /**
     * Turns tracking on. The first call in a process reads and then marks the stored first-open
     * flag; later calls keep that answer.
     */
    public static void init(Context context) {
        if (s_firstOpen == null) {
            SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            s_firstOpen = String.valueOf(!prefs.getBoolean(OPENED, false));
            prefs.edit().putBoolean(OPENED, true).apply();
        }
        s_level = 1;
    }

    /**
     * 0 until init has run, above 0 after.
     */
    public static int getLevel() {
        return s_level;
    }

    /**
     * "true" on the app's first open ever, "false" on later ones; null before init.
     */
    public static String getFirstOpen() {
        return s_firstOpen;
    }

    public static void trackEvent(String name, Map<String, String> extras) {
        Log.i(TAG, name + " " + extras);
    }
}
