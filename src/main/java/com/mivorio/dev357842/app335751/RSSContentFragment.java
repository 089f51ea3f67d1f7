/*
 * Renders one entry whose title, link, html, date and content options travel in the arguments
 * Bundle that newInstance builds, so they come back when the fragment is recreated. onCreateView
 * either loads the link itself or builds a small page of heading, date and html.
 * RSSContentWebViewClient is given this fragment and drives the progress view through the loading
 * field and the two callbacks.
 */
package com.mivorio.dev357842.app335751;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One entry of the reader: its title, date and html in a WebView, or its link loaded there when
 * the content options say OPEN_LINK_IN_APP. A progress view shows while a page loads.
 */
public final class RSSContentFragment extends Fragment {
    boolean loading = false;
    WebView webView;
    private View progress;

    static RSSContentFragment newInstance(String title, String link, String html, String dateStr, Bundle contentOptions) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("html", html);
        args.putString("dateStr", dateStr);
        args.putBundle("contentOptions", contentOptions);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        progress = view.findViewById(R.id.content_progress);
        webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(new RSSContentWebViewClient(this));
        Bundle args = getArguments();
        String link = args.getString("link");
        // The action is matched by enum name, so the stored string must equal a ContentAction
        // constant exactly. Anything else, null included, shows the stored html.
        String action = args.getBundle("contentOptions").getString(RSSClassicContentActivity.CONTENT_ACTION);
        if (ContentAction.OPEN_LINK_IN_APP.name().equals(action)) {
            webView.loadUrl(link);
        } else {
            String page = "<h3>" + args.getString("title") + "</h3><p><small>" + args.getString("dateStr")
                    + "</small></p>" + args.getString("html");
            // The link is the base, so that the entry's relative addresses resolve.
            webView.loadDataWithBaseURL(link, page, "text/html", "utf-8", null);
        }
        return view;
    }

    void onLoadingStarted() {
        // Visibility follows the loading field rather than a parameter, so that field must be set
        // before this is called.
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    void onLoadingFinished() {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
