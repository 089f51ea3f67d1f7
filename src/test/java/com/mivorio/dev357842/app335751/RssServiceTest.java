/*
 * Drives RssService end to end under Robolectric against feeds served by a local HTTP server, then
 * reads back what it stored through the content resolver. Each refresh starts the service with a
 * feed address, polls until the service stops itself, drains the main looper and destroys the
 * service, so refreshes run strictly one after another. The first test serves an RSS feed, an Atom
 * feed and an image. It refreshes RSS, then Atom, then RSS again, and checks the merged,
 * date-ordered entries, their thumbnails and the two channels. The second test points at a closed
 * port and expects only a failure toast.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    /**
     * Only the first test creates it; the unreachable-feed test leaves it null, which is why
     * stopServer checks for null.
     */
    private HttpServer server;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Every request to path gets 200 and the full body, whatever its method or query string;
     * closing the exchange ends the response for the client.
     */
    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    // Starts RssService as the RSS section does and waits until it stops itself.
    private void refresh(String address) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class).putExtra(RssService.EXTRA_FEED, address);
        ServiceController<RssService> controller = Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
        // Polls up to 500 times at 20 ms, about 10 seconds. If the service never calls stopSelf,
        // the loop simply ends and the assertions that follow decide the result.
        for (int i = 0; i < 500 && !shadowOf(controller.get()).isStoppedBySelf(); i++) Thread.sleep(20);
        // Runs whatever the service posted to the main looper, such as a toast, before the test
        // looks at any results.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }

    private Cursor entries() {
        return resolver.query(EntryColumns.ENTRIES_LIST_URI, null, null, null, null);
    }

    @Test
    public void refreshStoresRssAndAtomEntriesWithThumbnails() throws Exception {
        // Port 0 binds a free port, which is read back below to build every address the feeds
        // refer to.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/img.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_rss.png")));
        // The three items cover three thumbnail and summary forms: an enclosure with an escaped
        // HTML description, an img tag inside CDATA, and neither. The second pubDate carries a
        // +0200 offset.
        serve("/rss", ("<rss version=\"2.0\"><channel><title>News</title><link>" + host + "</link>"
                + "<item><title>First</title><link>" + host + "/1</link><description>&lt;p&gt;One &amp;amp; more&lt;/p&gt;</description>"
                + "<pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate><enclosure type=\"image/png\" url=\"" + host + "/img.png\"/></item>"
                + "<item><title>Second</title><link>" + host + "/2</link><description><![CDATA[Two <img src=\"" + host + "/img.png\">]]></description>"
                + "<pubDate>Tue, 02 Jan 2024 10:00:00 +0200</pubDate></item>"
                + "<item><title>Third</title><link>" + host + "/3</link><description>Three</description>"
                + "<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        // Atom one takes its thumbnail from media:thumbnail and its text from summary. Atom two
        // has HTML content and only a published time at -01:00, with no updated element.
        serve("/atom", ("<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\"><title>Log</title>"
                + "<entry><title>Atom one</title><link href=\"" + host + "/a1\"/><summary>Sum one</summary>"
                + "<updated>2024-01-04T12:00:00Z</updated><media:thumbnail url=\"" + host + "/img.png\"/></entry>"
                + "<entry><title>Atom two</title><link rel=\"alternate\" type=\"text/html\" href=\"" + host + "/a2\"/>"
                + "<content type=\"html\">&lt;b&gt;Two&lt;/b&gt;</content><published>2023-12-31T23:00:00-01:00</published></entry></feed>")
                .getBytes(StandardCharsets.UTF_8));

        refresh(host + "/rss");
        refresh(host + "/atom");
        // Refreshing the RSS feed a second time must add no duplicate entries and no third
        // channel, as the counts of 5 and 2 below require.
        refresh(host + "/rss");

        assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(EntryColumns.ENTRIES_LIST_URI)));
        Cursor cursor = entries();
        // Rows are newest first, with times in UTC. Second's 10:00 at +0200 becomes 08:00, and
        // Atom two's 23:00 at -01:00 rolls into the next day at 00:00, still the oldest. First's
        // description, unescaped once by XML, reads <p>One &amp; more</p>; the tags are stripped
        // and the entity decoded to One & more. The last column is the decoded thumbnail's width,
        // or null where none was stored.
        String[][] expected = {
            {"Atom one", "Sum one", host + "/a1", "2024-01-04 12:00:00", "48"},
            {"Third", "Three", host + "/3", "2024-01-03 10:00:00", null},
            {"Second", "Two", host + "/2", "2024-01-02 08:00:00", "48"},
            {"First", "One & more", host + "/1", "2024-01-01 10:00:00", "48"},
            {"Atom two", "Two", host + "/a2", "2024-01-01 00:00:00", null},
        };
        assertEquals(expected.length, cursor.getCount());
        for (String[] row : expected) {
            cursor.moveToNext();
            String[] actual = new String[5];
            for (int i = 0; i < 4; i++) actual[i] = cursor.getString(cursor.getColumnIndexOrThrow(new String[]{"title", "summary", "link", "pubdate"}[i]));
            // An entry's thumbnail is read through its item URI. A FileNotFoundException here
            // means no thumbnail was stored, and it maps to null.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))))) {
                actual[4] = String.valueOf(BitmapFactory.decodeStream(in).getWidth());
            } catch (FileNotFoundException e) {
                actual[4] = null;
            }
            // Joining the columns with | compares a whole row at once, so a mismatch shows every
            // field.
            assertEquals(String.join("|", row), String.join("|", actual));
        }
        cursor.close();
        // Sorting by _id makes the first row the channel created by the first RSS refresh.
        Cursor channels = resolver.query(ChannelColumns.CONTENT_URI, null, null, null, "_id");
        assertEquals(2, channels.getCount());
        channels.moveToFirst();
        assertEquals("News", channels.getString(channels.getColumnIndexOrThrow("title")));
        channels.close();
    }

    @Test
    public void unreachableFeedToastsAndStoresNothing() throws Exception {
        // Binding port 0 and then closing the socket yields a port that nothing listens on, so the
        // service's connection is refused, unless another process takes the port in the meantime.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();

        refresh("http://127.0.0.1:" + port + "/rss");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rss_refresh_failed), ShadowToast.getTextOfLatestToast());
        Cursor cursor = entries();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
