/*
 * Mirrors page loading into the owning activity: onPageStarted and onPageFinished set its
 * loadingOnMenu flag and show or hide the refresh progress. The WebView calls both on the UI
 * thread.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refresh item's progress view while a page loads.
 */
final class Website200081ViewClient extends WebViewClient {
    final Website200081 activity;

    Website200081ViewClient(Website200081 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingOnMenu = true;
        activity.showRefreshProgress();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.loadingOnMenu = false;
        activity.hideRefreshProgress();
    }
}
