/*
 * Mirrors WebView page loads onto the activity: a start sets loadingOnMenu and shows the refresh
 * item's progress view, and a finish clears both. Setting the flag before touching the menu lets
 * onCreateOptionsMenu show progress for a load that began before the menu existed.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refresh item's progress view while a page loads.
 */
final class Facebook36577ViewClient extends WebViewClient {
    final Facebook36577 activity;

    Facebook36577ViewClient(Facebook36577 activity) {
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
