/*
 * WebView chrome client that grows database storage on demand. It answers geolocation prompts from
 * the owning Facebook36577's geolocationEnabled flag.
 */
package com.mivorio.dev357842.app335751;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class QuotaChromeClient extends WebChromeClient {
    final Facebook36577 owner;

    QuotaChromeClient(Facebook36577 facebook) {
        this.owner = facebook;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimate, so an estimate of 512 KB gets 1 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // retain is false, so the WebView asks again each time and a later change to the flag
        // takes effect.
        if (this.owner.geolocationEnabled) {
            callback.invoke(origin, true, false);
        } else {
            callback.invoke(origin, false, false);
        }
    }
}
