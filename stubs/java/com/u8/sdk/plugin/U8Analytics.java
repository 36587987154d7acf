/*
 * Stand-in for U8SDK's analytics plugin (the analytics service is not rebuilt).
 */
package com.u8.sdk.plugin;

import android.util.Log;

public class U8Analytics {
    private static final String TAG = "U8Analytics";
    private static final U8Analytics instance = new U8Analytics();

    public static U8Analytics getInstance() {
        return instance;
    }

    public void logout() {
        Log.i(TAG, "logout");
    }
}
