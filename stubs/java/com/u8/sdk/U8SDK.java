/*
 * Stand-in for the U8SDK channel SDK (sign-in, payment and exit services are not rebuilt): it
 * keeps the activity and the listener that the whole stand-in answers through, posts work to the
 * main looper, and logs each lifecycle call under the tag U8SDK.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static final U8SDK instance = new U8SDK();

    private Activity context;
    private IU8SDKListener listener;

    public static U8SDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        Log.i(TAG, "init " + activity.getPackageName());
    }

    /**
     * Keeps the listener; once init has run, the listener is told that the SDK is ready.
     */
    public void setSDKListener(IU8SDKListener sdkListener) {
        listener = sdkListener;
        if (context != null) {
            listener.onInitResult(new InitResult(false));
        }
    }

    public IU8SDKListener getSDKListener() {
        return listener;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
