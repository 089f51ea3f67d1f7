/*
 * Answers a page's geolocation prompt by reading the owning activity's geolocationEnabled flag at
 * each prompt, so a change to the flag affects later prompts.
 */
package com.mivorio.dev357842.app335751;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Grants geolocation prompts only while the activity's geolocationEnabled flag is set.
 */
final class Website200080ChromeClient extends WebChromeClient {
    final Website200080 activity;

    Website200080ChromeClient(Website200080 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (activity.geolocationEnabled) {
            // The last argument false means the answer is not retained, so each request prompts
            // again.
            callback.invoke(origin, true, false);
        } else {
            callback.invoke(origin, false, false);
        }
    }
}
