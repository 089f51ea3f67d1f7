/*
 * Opens an address by starting an ACTION_VIEW intent for the parsed Uri, so the system picks the
 * app.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands web addresses to the browser.
 */
final class UrlOpener {
    /**
     * Throws ActivityNotFoundException when no app views the address.
     */
    static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
