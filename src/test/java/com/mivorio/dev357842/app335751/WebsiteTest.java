/*
 * Checks the web-view sections through Robolectric's ShadowWebView, which records loads, reloads
 * and back calls and hands back the clients the activities install. The tests call those clients
 * directly to play page start and finish, downloads, geolocation prompts and database quota
 * requests. They read the outcome from activity fields, the next started intent or the callback
 * arguments. State saved from one activity is fed to a new one to check that web history survives
 * a restart.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    @Test
    public void loadsConfiguredAddressAndRefreshReloadsWithProgress() {
        Website200080 site = Robolectric.setupActivity(Website200080.class);
        ShadowWebView web = shadowOf(site.webView);
        // The start address comes from a string resource named after the activity.
        assertEquals(site.getString(R.string.Website200080_webview_content), web.getLastLoadedUrl());

        shadowOf(site).clickMenuItem(R.id.refresh);
        assertEquals(1, web.getReloadInvocations());
        // loadingOnMenu follows the client's page callbacks: true after onPageStarted and false
        // after onPageFinished.
        web.getWebViewClient().onPageStarted(site.webView, web.getLastLoadedUrl(), null);
        assertTrue(site.loadingOnMenu);
        web.getWebViewClient().onPageFinished(site.webView, web.getLastLoadedUrl());
        assertFalse(site.loadingOnMenu);
    }

    @Test
    public void navigationPageLoadsAssetAndHistorySurvivesRestart() {
        Intent intent = new Intent().putExtra("com.mivorio.dev357842.app335751.NAVIGATION_PAGE", "/index.html");
        Website200082 site = Robolectric.buildActivity(Website200082.class, intent).setup().get();
        // The page named in the extra is appended to the activity's own asset folder.
        assertEquals("file:///android_asset/Website200082/index.html", shadowOf(site.webView).getLastLoadedUrl());

        ActivityController<Website200079> controller = Robolectric.buildActivity(Website200079.class).setup();
        shadowOf(controller.get().webView).pushEntryToHistory("http://example.com/a");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Unlike in SlidingPanelTest, the bundle goes straight across without passing through a
        // parcel.
        Website200079 restored = Robolectric.buildActivity(Website200079.class).setup(saved).get();
        // The restored view reloads the pushed entry from the saved history.
        assertEquals("http://example.com/a", shadowOf(restored.webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        Website200081 site = Robolectric.setupActivity(Website200081.class);
        ShadowWebView web = shadowOf(site.webView);
        web.setCanGoBack(true);
        site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        // With no history left, back no longer calls goBack, so the count stays at 1.
        web.setCanGoBack(false);
        site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void downloadGoesToViewerAndGeolocationFollowsFlag() {
        Website200079 site = Robolectric.setupActivity(Website200079.class);
        // The download arrives with an empty user agent and an empty content disposition.
        shadowOf(site.webView).getDownloadListener().onDownloadStart("http://example.com/f.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/f.pdf", view.getDataString());

        boolean[] granted = new boolean[2];
        shadowOf(site.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("o", (origin, allow, retain) -> granted[0] = allow);
        // Geolocation is granted by default; with the flag cleared, the next prompt is refused.
        site.geolocationEnabled = false;
        shadowOf(site.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("o", (origin, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }

    @Test
    public void facebookShowsConfiguredPageWithQuotaClient() {
        Facebook36577 facebook = Robolectric.setupActivity(Facebook36577.class);
        WebView webView = facebook.webView;
        assertEquals(facebook.getString(R.string.Facebook36577_webview_content), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof QuotaChromeClient);
        long[] quota = new long[1];
        // The arguments are the url, the database id, a current quota of 0, an estimated size of 5
        // and a total quota of 0. The client answers with a quota of 10.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota("u", "d", 0, 5, 0, q -> quota[0] = q);
        assertEquals(10, quota[0]);
        // Index 4 is the same navigation entry that SectionTest selects to open this activity.
        assertEquals(4, facebook.getSupportActionBar().getSelectedNavigationIndex());
    }
}
