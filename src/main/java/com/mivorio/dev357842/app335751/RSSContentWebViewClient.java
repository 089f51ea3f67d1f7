/*
 * A WebViewClient for an entry's content page. It copies page start and finish into the fragment's
 * loading flag and callbacks, and for each navigation it decides whether to hand the URL to
 * another app or load it in the WebView.
 */
package com.mivorio.dev357842.app335751;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RSSContentWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;

    RSSContentWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The flag is set before the callback so that onLoadingFinished sees the new state.
        // onPageStarted does the same with true.
        fragment.loading = false;
        fragment.onLoadingFinished();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.loading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel links open the dialer, while mailto, geo and market links open with an ACTION_VIEW
        // intent. If starting the activity throws, the URL is loaded in the WebView instead.
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else if ((url.startsWith("mailto:")) || (url.startsWith("geo:")) || (url.startsWith("market://"))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else {
            boolean isLink = false;
            WebView.HitTestResult result = view.getHitTestResult();
            // Without a hit-test result, or when its type is unknown, the URL stays in the WebView.
            if ((result != null) && (result.getType() != WebView.HitTestResult.UNKNOWN_TYPE)) {
                isLink = true;
            }
            // Links found by the hit test open in the external browser, except asset URLs. Asset
            // URLs stay in the WebView, and so do links whose browser launch throws.
            if (isLink) {
                try {
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            UrlOpener.openInBrowser(view.getContext(), url);
                        } catch (ActivityNotFoundException e) {
                            view.loadUrl(url);
                        }
                    } else
                        view.loadUrl(url);
                } catch (Exception e) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
        }
        // Always true, so the WebView never navigates on its own. Every branch either hands the
        // URL off or calls loadUrl explicitly.
        return true;
    }
}
