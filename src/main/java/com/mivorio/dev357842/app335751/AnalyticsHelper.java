/*
 * Logs analytics events under the "Analytics" tag: start and stop record the activity's simple
 * class name, and trackScreen records the screen name it is given.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service: it only logs, and sends nothing anywhere.
 */
final class AnalyticsHelper {
    private static final String TAG = "Analytics";

    static void startAnalytics(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName());
    }

    static void trackScreen(Activity activity, String screen) {
        Log.d(TAG, "screen " + screen);
    }

    static void stopAnalytics(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
