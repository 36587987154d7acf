/*
 * The game's base activity. Loading the class loads the native game library, so the natives of
 * googleJNILib are bound before any activity code runs. onCreate keeps the running activity, which
 * the static helpers use until it is destroyed.
 */
package com.telneza.SimpleGame;

import android.app.Activity;
import android.os.Bundle;

public class GL2JNIActivity extends Activity {
    static {
        System.loadLibrary("game");
    }

    private static GL2JNIActivity s_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_activity = this;
    }

    @Override
    protected void onDestroy() {
        if (s_activity == this) {
            s_activity = null;
        }
        super.onDestroy();
    }

    /**
     * The running activity, or null when none runs.
     */
    protected static GL2JNIActivity getRunningActivity() {
        return s_activity;
    }

    public static String getAndroidPackageName() {
        return s_activity.getPackageName();
    }

    /**
     * Ends the game by finishing the running activity.
     */
    public static void quitGame() {
        s_activity.finish();
    }
}
