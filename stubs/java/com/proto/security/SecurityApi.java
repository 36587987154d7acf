/*
 * Stand-in for the SecurityApi anti-fraud SDK (its service is not rebuilt): installation is one
 * log line.
 */
package com.proto.security;

import android.content.Context;
import android.util.Log;

public class SecurityApi {
    private static final String TAG = "SecurityApi";
    private static final SecurityApi instance = new SecurityApi();

    public static SecurityApi getInstance() {
        return instance;
    }

    public void installation(Context context, String appKey) {
        Log.i(TAG, "installation " + context.getPackageName() + " " + appKey);
    }
}
