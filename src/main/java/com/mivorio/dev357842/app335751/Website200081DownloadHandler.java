/*
 * Turns a WebView download into an ACTION_VIEW intent started from the owning activity, leaving
 * the download or display to whichever app handles the address.
 */
package com.mivorio.dev357842.app335751;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download's address to an app that views it.
 */
final class Website200081DownloadHandler implements DownloadListener {
    final Website200081 activity;

    Website200081DownloadHandler(Website200081 activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only url is used; startActivity throws ActivityNotFoundException when no app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
