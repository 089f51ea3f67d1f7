/*
 * Tests the article reader and its sharing. Entries are stored in the provider and opened either
 * from the RSS section or straight into RSSClassicContentActivity, and each pager page is found as
 * a fragment so its WebView can be read. Three plain-text send targets registered before each test
 * let the Share submenu and ChooserModel be checked for order by how often each target was chosen.
 * Other checks drive the page's WebViewClient to see which links go to another app and which load
 * in place, and how the content action changes what a tap opens.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RSSReaderTest {
    private Application app;

    @Before
    public void addShareTargets() {
        app = RuntimeEnvironment.getApplication();
        // The registration order mail, chat, notes is the order the package manager returns, and
        // the order ties keep in the ranking test.
        for (String name : new String[] {"mail", "chat", "notes"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "app." + name;
            info.activityInfo.name = "app." + name + ".Send";
            info.nonLocalizedLabel = name;
            // Each target answers ACTION_SEND with type text/plain.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    /** Stores three entries, newest first: "First", "Second" and "Third" (which has only a summary). */
    private long[] addEntries() {
        long[] ids = new long[3];
        String[] titles = {"First", "Second", "Third"};
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("title", titles[i]);
            values.put("link", "http://example.com/" + i);
            values.put("summary", titles[i] + " summary");
            // The third entry has empty content, so its page falls back to the summary.
            values.put("content", i < 2 ? "<p>" + titles[i] + " body</p>" : "");
            // Day numbers count down, so "First" is the newest entry and sits at position 0.
            values.put("pubdate", "2024-01-0" + (3 - i) + " 10:00:00");
            ids[i] = ContentUris.parseId(app.getContentResolver().insert(EntryColumns.CONTENT_URI, values));
        }
        return ids;
    }

    private static ActivityController<RSSClassicContentActivity> reader(long entryId) {
        return Robolectric.buildActivity(RSSClassicContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class)
                        .putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, entryId));
    }

    private static RSSContentFragment page(RSSClassicContentActivity reader, int position) {
        ShadowLooper.idleMainLooper();
        long id = ((CursorPagerAdapter) reader.pager.getAdapter()).getItemId(position);
        // The page is found by its android:switcher tag, built from the pager id and the adapter's
        // item id at that position. Idling first lets pending fragment work run.
        return (RSSContentFragment) reader.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + id);
    }

    private static List<String> labels(List<WeightedResolveInfo> activities) {
        List<String> labels = new ArrayList<String>();
        for (WeightedResolveInfo activity : activities) labels.add(activity.resolveInfo.nonLocalizedLabel.toString());
        return labels;
    }

    /** Opens the RSS section, lays out its list and taps the row at position. */
    private static RSSFeedActivity tapEntry(ContentAction action, int position) {
        RSSFeedActivity section = Robolectric.setupActivity(RSSFeedActivity.class);
        // The action is swapped before the tap so that the click uses it.
        if (action != null) section.contentAction = action;
        ShadowLooper.idleMainLooper();
        PullToRefreshListViewTest.layout(section.pullToRefreshListView);
        // The position is the row's index in the newest-first list.
        shadowOf(section.pullToRefreshListView.getRefreshableView()).performItemClick(position);
        return section;
    }

    @Test
    public void tappedEntryOpensTheReaderWhichPagesAndShares() {
        addEntries();
        Intent open = shadowOf(tapEntry(null, 1)).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), open.getComponent().getClassName());
        RSSClassicContentActivity reader = Robolectric.buildActivity(RSSClassicContentActivity.class, open).setup().get();
        // Tapping row 1 opens the reader already on page 1, "Second".
        assertEquals(1, reader.pager.getCurrentItem());
        reader.pager.setCurrentItem(2);
        String html = shadowOf(page(reader, 2).webView).getLastLoadDataWithBaseURL().data;
        // Worked: "Third" has no content, so its page is the title heading, a small paragraph, and
        // then its summary.
        assertTrue(html, html.startsWith("<h3>Third</h3><p><small>") && html.endsWith("</small></p>Third summary"));

        // The framework's own menu, as the action bar builds it: the Share item opens its targets.
        MenuBuilder menu = new MenuBuilder(reader);
        reader.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem share = menu.findItem(R.id.share);
        // Performing the Share item fills its submenu with the three registered targets.
        menu.performItemAction(share, 0);
        SubMenu targets = share.getSubMenu();
        assertEquals(3, targets.size());
        assertEquals("chat", targets.getItem(1).getTitle().toString());
        ((MenuBuilder) targets).performItemAction(targets.getItem(1), 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("app.chat", started.getComponent().getPackageName());
        assertEquals("http://example.com/2", started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Third", started.getStringExtra(Intent.EXTRA_SUBJECT));
        // Reopening Share reorders the targets: chat, chosen once, now comes first.
        menu.performItemAction(share, 0);
        assertEquals("chat", targets.getItem(0).getTitle().toString());
    }

    @Test
    public void targetsComeInOrderOfHowOftenEachWasChosen() {
        ShareActionProvider provider = new ShareActionProvider(app);
        // ChooserModel.get is given the same name below, which ties the model to this provider's
        // share intent and history.
        provider.historyFileName = "test_history";
        provider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://a/"));
        ChooserModel model = ChooserModel.get(app, "test_history");
        assertEquals(List.of("mail", "chat", "notes"), labels(model.loadActivities()));
        // Index 2 is notes. The model returns the share intent aimed at that component, with the
        // provider's extra, and counts the choice.
        Intent chosen = model.chooseActivity(2);
        assertEquals("app.notes/app.notes.Send", chosen.getComponent().flattenToString());
        assertEquals("http://a/", chosen.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("notes", "mail", "chat"), labels(model.loadActivities()));
        // Index 2 is now chat. Chat and notes then have one choice each, so they keep the package
        // manager's order, ahead of mail with none.
        model.chooseActivity(2);
        // Equal counts keep the package manager's order.
        assertEquals(List.of("chat", "notes", "mail"), labels(model.loadActivities()));
        model.chooseActivity(1);
        assertEquals(List.of("notes", "chat", "mail"), labels(model.loadActivities()));
        // A listener that takes the choice: no intent, and the count stays.
        provider.shareTargetListener = () -> true;
        assertNull(model.chooseActivity(2));
        assertEquals(List.of("notes", "chat", "mail"), labels(model.loadActivities()));
    }

    @Test
    public void linksGoToTheirAppsOrTheBrowserOrStayInTheWebView() {
        RSSContentFragment page = page(reader(addEntries()[0]).setup().get(), 0);
        WebView view = page.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        ShadowApplication shadowApp = shadowOf(app);
        // tel: opens the dialer, while mailto, geo and market links go out as ACTION_VIEW, each
        // with the link as data.
        String[][] cases = {{"tel:123", Intent.ACTION_DIAL}, {"mailto:a@example.com", Intent.ACTION_VIEW},
                {"geo:1,2", Intent.ACTION_VIEW}, {"market://details?id=x", Intent.ACTION_VIEW}};
        for (String[] link : cases) {
            assertTrue(client.shouldOverrideUrlLoading(view, link[0]));
            Intent started = shadowApp.getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
        // A tapped web link goes to the browser; a tapped asset link stays.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/web"));
        assertEquals("http://example.com/web", shadowApp.getNextStartedActivity().getDataString());
        // An asset page loads in the WebView even after a tap.
        client.shouldOverrideUrlLoading(view, "file:///android_asset/a.html");
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals("file:///android_asset/a.html", shadowOf(view).getLastLoadedUrl());
        // With no app to take them, links load in place.
        shadowApp.checkActivities(true);
        // checkActivities(true) makes starting an activity with no match throw, and the client
        // answers by loading the link itself.
        client.shouldOverrideUrlLoading(view, "mailto:b@example.com");
        assertEquals("mailto:b@example.com", shadowOf(view).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(view, "http://example.com/none");
        assertEquals("http://example.com/none", shadowOf(view).getLastLoadedUrl());
        // Not a tap (a redirect): stays.
        shadowApp.checkActivities(false);
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        client.shouldOverrideUrlLoading(view, "http://example.com/redirect");
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals("http://example.com/redirect", shadowOf(view).getLastLoadedUrl());

        View progress = page.getView().findViewById(R.id.content_progress);
        // The progress view follows page loads: it is shown when one starts and hidden when it
        // finishes.
        client.onPageStarted(view, "http://example.com/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(view, "http://example.com/");
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void contentActionsOpenTheLinkInTheBrowserOrInTheReader() {
        long[] ids = addEntries();
        // With OPEN_LINK_IN_BROWSER, a tap on row 2 sends Third's link to a browser instead of the
        // reader.
        Intent browser = shadowOf(tapEntry(ContentAction.OPEN_LINK_IN_BROWSER, 2)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/2", browser.getDataString());

        ActivityController<RSSClassicContentActivity> controller = reader(ids[1]).create();
        // The option is set after create and before start, where the test expects the reader to
        // pick it up. OPEN_LINK_IN_APP then loads page 1's link in its WebView.
        controller.get().contentOptions.putString(RSSClassicContentActivity.CONTENT_ACTION, ContentAction.OPEN_LINK_IN_APP.name());
        RSSContentFragment page = page(controller.start().resume().visible().get(), 1);
        assertEquals("http://example.com/1", shadowOf(page.webView).getLastLoadedUrl());
    }
}
