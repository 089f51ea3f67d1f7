/*
 * Logs a debug line under the Session tag with the starting activity's simple class name, and does
 * nothing else.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service's session: it only logs, and sends nothing anywhere.
 */
final class SessionHelper {
    static void startSession(Activity activity) {
        Log.d("Session", "start " + activity.getClass().getSimpleName());
    }
}
