/*
 * Keeps the application context for the game's resource lookups.
 */
package com.telneza.SampleApp;

import android.content.Context;

public class ResourceAgent {
    private static Context s_context;

    public static void init(Context context) {
        s_context = context;
    }
}
