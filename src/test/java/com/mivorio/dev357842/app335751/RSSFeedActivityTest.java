/*
 * Covers the RSS section end to end. Entries are written straight into the content provider, the
 * section is opened by tapping the dashboard's last row, and each refresh runs RssService by hand
 * until it stops itself. A feed comes either from a loopback HttpServer, reached through the JVM's
 * HTTP proxy properties, or from a port with nothing listening, which makes the fetch fail. After
 * each step the list is laid out again, and its rows are read for titles, summaries, dates and
 * thumbnails.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedActivityTest {
    /**
     * The application's resolver reaches the same provider the section lists from, so rows
     * inserted here are the ones its list shows.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private HttpServer server;

    @After
    public void tearDown() {
        // The proxy properties are JVM-wide, so stopping the server and clearing both keeps one
        // test's loopback setup from reaching the next.
        if (server != null) server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The link is built from the title, and thumb may be null. The method returns the new row's
     * id, parsed from the Uri the insert hands back.
     */
    private long insert(String title, String summary, String pubdate, String thumb) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("summary", summary);
        values.put("link", "http://example.com/" + title);
        values.put("pubdate", pubdate);
        values.put("thumb", thumb);
        return ContentUris.parseId(resolver.insert(EntryColumns.CONTENT_URI, values));
    }

    /** Opens the RSS section the way the dashboard does and lays out its list. */
    private RSSFeedActivity openFromDashboard() {
        Home home = Robolectric.setupActivity(Home.class);
        ListView dashboard = (ListView) home.findViewById(R.id.dashboard);
        // The last position of activity_classes is the RSS section. The intent it starts is then
        // replayed into a fresh RSSFeedActivity.
        shadowOf(dashboard).performItemClick(home.getResources().getStringArray(R.array.activity_classes).length - 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RSSFeedActivity activity = Robolectric.buildActivity(RSSFeedActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static void layout(RSSFeedActivity activity) {
        // Idling first lets work queued on the main thread reach the list before it is measured at
        // 480 × 800.
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListViewTest.layout(activity.pullToRefreshListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs RssService with the intent the section started, until it stops itself. */
    private void runStartedService(RSSFeedActivity activity) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RssService.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.RSSFeedActivity_feed), intent.getStringExtra(RssService.EXTRA_FEED));
        // startCommand uses flags 0 and start id 1. The loop only sleeps, up to 500 × 20 ms, until
        // the service has called stopSelf.
        ServiceController<RssService> controller = Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !shadowOf(controller.get()).isStoppedBySelf(); i++) Thread.sleep(20);
        controller.destroy();
        // Once the refresh ends, the header scrolls back; finishScroll lets that settle before the
        // list is laid out again.
        PullToRefreshListViewTest.finishScroll();
        layout(activity);
    }

    /** Points the feed setting's host at a loopback server through the JVM's proxy settings. */
    private void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void dashboardOpensStoredEntriesAndPullFetchesTheFeed() throws Exception {
        // More entries than the screen holds, so the list can keep its place.
        for (int day = 10; day < 20; day++) insert("Older " + day, "Old news", "2023-12-" + day + " 10:00:00", null);
        insert("Newer", "New news", "2024-01-02 10:00:00", null);
        RSSFeedActivity activity = openFromDashboard();
        // Stored entries exist, so opening the section starts no fetch, unlike the empty case in
        // the next test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ListView list = activity.pullToRefreshListView.getRefreshableView();
        View row = list.getChildAt(0);
        assertEquals("Newer", text(row, R.id.entry_title));
        assertEquals("New news", text(row, R.id.entry_description));
        // Dates are shown relative to the current time, so the expected text is computed the same
        // way instead of being fixed.
        assertEquals(DateUtil.formatRelativeTime(DateUtil.parseDate("2024-01-02 10:00:00"), new Date()), text(row, R.id.entry_date));
        assertEquals("Older 19", text(list.getChildAt(1), R.id.entry_title));

        // Port 0 asks for any free port. The handler answers every path with the one-item feed and
        // its exact length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] feed = ("<rss version=\"2.0\"><channel><title>News</title><item><title>Newest</title>"
                + "<link>http://example.com/3</link><description>Fresh</description>"
                + "<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        proxyTo(server.getAddress().getPort());
        // The long pull puts the view in REFRESHING and starts RssService again, and
        // runStartedService then runs that start against the loopback feed.
        PullToRefreshListViewTest.drag(activity.pullToRefreshListView, 30, 2 * activity.pullToRefreshListView.header.getHeight() + 40);
        assertEquals(PullToRefreshBase.REFRESHING, activity.pullToRefreshListView.state);
        runStartedService(activity);

        // The new entry is above; the list keeps its place at the entry that was on top.
        assertEquals(PullToRefreshBase.PULL_TO_REFRESH, activity.pullToRefreshListView.state);
        assertEquals(0, activity.pullToRefreshListView.getScrollY());
        // Worked: 11 stored entries plus the fetched "Newest" make 12. With "Newest" at position
        // 0, "Newer" keeps the top of the screen by sitting at position 1.
        assertEquals(12, list.getCount());
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals("Newer", text(list.getChildAt(0), R.id.entry_title));
        list.setSelection(0);
        layout(activity);
        assertEquals("Newest", text(list.getChildAt(0), R.id.entry_title));
    }

    @Test
    public void firstStartFetchesAndAFailedRefreshEndsThePull() throws Exception {
        // Binding to port 0 and then closing the socket leaves a loopback port with nothing
        // listening, so every fetch through the proxy fails.
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        proxyTo(socket.getLocalPort());
        socket.close();
        // With no stored entries, opening the section starts a fetch, and the first
        // runStartedService runs it to its failure.
        RSSFeedActivity activity = openFromDashboard();
        runStartedService(activity);

        PullToRefreshListViewTest.drag(activity.pullToRefreshListView, 30, 2 * activity.pullToRefreshListView.header.getHeight() + 40);
        assertEquals(PullToRefreshBase.REFRESHING, activity.pullToRefreshListView.state);
        runStartedService(activity);
        // A failed fetch still ends the pull, and the list stays at zero rows.
        assertEquals(PullToRefreshBase.PULL_TO_REFRESH, activity.pullToRefreshListView.state);
        assertEquals(0, activity.pullToRefreshListView.getRefreshableView().getCount());
    }

    @Test
    public void rowsHideRepeatedOrEmptySummariesAndShowStoredThumbnails() throws Exception {
        // The title and summary are the same marked-up text. The title shows without its tags, and
        // the summary is hidden as a repeat.
        long withThumb = insert("<b>Same</b>", "<b>Same</b>", "2024-01-03 10:00:00", "http://example.com/t.png");
        insert("Empty", "", "2024-01-02 10:00:00", null);
        // Leading spaces are trimmed from the summary, and an empty pubdate gives an empty date
        // text.
        insert("Padded", "  text", "", "http://example.com/missing.png");
        Bitmap bitmap = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
        // The thumbnail is written as a PNG to the entry's own Uri, where the row later reads it;
        // its 7-pixel height tells it apart from other images.
        try (OutputStream out = resolver.openOutputStream(ContentUris.withAppendedId(EntryColumns.CONTENT_URI, withThumb))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RSSFeedActivity activity = openFromDashboard();
        ListView list = activity.pullToRefreshListView.getRefreshableView();
        View same = list.getChildAt(0), empty = list.getChildAt(1), padded = list.getChildAt(2);
        assertEquals("Same", text(same, R.id.entry_title));
        assertEquals(View.GONE, same.findViewById(R.id.entry_description).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.entry_description).getVisibility());
        assertEquals("text", text(padded, R.id.entry_description));
        assertEquals("", text(padded, R.id.entry_date));

        // Stored thumbnail; none in the thumb column; a thumb address but no stored image.
        assertEquals(7, ((BitmapDrawable) thumbnail(same).getDrawable()).getBitmap().getHeight());
        // An entry with no thumb, and one with a thumb address but nothing stored, both fall back
        // to the rss_feed_default drawable.
        assertEquals(R.drawable.rss_feed_default, shadowOf(thumbnail(empty).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rss_feed_default, shadowOf(thumbnail(padded).getDrawable()).getCreatedFromResId());
    }

    /** The row's thumbnail once its ThumbnailLoader, if any, has delivered. */
    private static ImageView thumbnail(View row) throws InterruptedException {
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        // As on the dashboard, a set tag marks a pending load. The loop waits up to 100 × 20 ms
        // and idles the looper so the result can be delivered.
        for (int i = 0; i < 100 && thumbnail.getTag() != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return thumbnail;
    }
}
