package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import twitter4j.TwitterException;
import twitter4j.TwitterObjectFactory;
import twitterstub.TwitterApiServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    TwitterApiServer server;
    byte[] avatar;

    @Before
    public void startServer() throws Exception {
        server = new TwitterApiServer(0);
        // Must be set before the section builds its twitter4j client. Clearing it afterwards keeps
        // later tests from reaching a stopped server.
        System.setProperty("twitter4j.restBaseURL", server.restBaseUrl());
        avatar = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_twitter.png"));
    }

    @After
    public void stopServer() {
        System.clearProperty("twitter4j.restBaseURL");
        server.stop();
    }

    static Date ago(long seconds) {
        return new Date(new Date().getTime() - seconds * 1000);
    }

    /** Waits for the section's load thread, then runs what it posted and lays the list out. */
    static ListView awaitLoad(Twitter17102 twitter) throws InterruptedException {
        // Waits at most 10 seconds; if the thread is still running, the test goes on and its
        // assertions decide the result.
        twitter.loadThread.join(10000);
        ShadowLooper.idleMainLooper();
        View decor = twitter.getWindow().getDecorView();
        // Without a measure and layout pass the ListView has no child rows, and getChildAt returns
        // null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return twitter.listView.getRefreshableView();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The spans' texts, in the order they were set. */
    static String colored(View row) {
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.twitter_description)).getText();
        StringBuilder out = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            out.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * All events share one timestamp and one x position. The drag goes down from y 100 to 130,
     * then to 100 plus distance, so a distance of 400 ends at 500.
     */
    static void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 130, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + distance, 0));
    }

    @Test
    public void sectionListsTimelineAndPullAddsNewerTweetOnTop() throws Exception {
        // Only mivorio's tweets are expected, so 101 by friend must be filtered out. That leaves
        // three rows, newest first: 103, 102, 100.
        server.addUser(7, "mivorio", "Mivorio", avatar);
        server.addUser(8, "friend", "A Friend", avatar);
        server.addTweet(100, "mivorio", ago(2 * 86400), "First post");
        server.addTweet(101, "friend", ago(600), "Not ours");
        server.addTweet(102, "mivorio", ago(3 * 3600 + 60), "Hi @friend, see https://example.com/a #news");
        server.addTweet(103, "mivorio", ago(5 * 60 + 10), "Five minutes");

        Home home = Robolectric.setupActivity(Home.class);
        ListView dashboard = (ListView) home.findViewById(R.id.dashboard);
        // Lays the dashboard out tall enough to create its rows, so performItemClick can reach the
        // row at the index of Twitter17102 in activity_classes.
        dashboard.measure(0, 0);
        dashboard.layout(0, 0, 480, 2000);
        shadowOf(dashboard).performItemClick(Arrays.asList(
                home.getResources().getStringArray(R.array.activity_classes)).indexOf("Twitter17102"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        Twitter17102 twitter = Robolectric.buildActivity(Twitter17102.class, intent).setup().get();

        ListView list = awaitLoad(twitter);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("Mivorio", text(row, R.id.twitter_name));
        assertEquals("@mivorio", text(row, R.id.twitter_screenname));
        // Ages are cut down to the largest whole unit: 3 h 1 min shows 3h, 5 min 10 s shows 5m,
        // and two days show 2d.
        assertEquals("3h", text(row, R.id.twitter_date));
        // In the text the link comes before the hashtag, yet the expected order is mention,
        // hashtag, link. The spans therefore follow entity kind rather than position.
        assertEquals("@friend #news https://example.com/a", colored(row));
        assertEquals("5m", text(list.getChildAt(0), R.id.twitter_date));
        assertEquals("2d", text(list.getChildAt(2), R.id.twitter_date));
        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        // The avatar loads asynchronously. Up to 100 rounds of 50 ms, each draining the main
        // looper, give it about 5 seconds.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());

        server.addTweet(104, "mivorio", ago(20), "Newest");
        // After the pull, 104 must be on top and 103 second, so the newer tweet goes before the
        // ones already listed.
        pull(twitter.listView, 400);
        list = awaitLoad(twitter);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(104, list.getAdapter().getItemId(0));
        assertEquals("Newest", text(list.getChildAt(0), R.id.twitter_description));
        assertEquals(103, list.getAdapter().getItemId(1));
    }

    @Test
    public void failedLoadShowsMessageAndPullLoadsAgain() throws Exception {
        // No account has been added, so the server answers the timeline request with 404 and the
        // load fails.
        Twitter17102 twitter = Robolectric.setupActivity(Twitter17102.class);
        ListView list = awaitLoad(twitter);
        assertEquals(twitter.getString(R.string.twitter_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(twitter.state.isLoaded());

        server.addUser(7, "mivorio", "Mivorio", avatar);
        server.addTweet(100, "mivorio", ago(60), "Back again");
        // The same pull that fetches newer tweets must also retry a load that failed.
        pull(twitter.listView, 400);
        list = awaitLoad(twitter);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Back again", text(list.getChildAt(0), R.id.twitter_description));
    }

    /**
     * Values are pasted into the JSON unescaped, so they must contain no quotes or backslashes.
     * The status has id 5 and no created_at, which the row shows as an empty date.
     */
    static TweetItem tweet(String name, String screenName, String text, String entities) throws TwitterException {
        return new TweetItem(TwitterObjectFactory.createStatus("{\"id\":5,\"text\":\"" + text
                + "\",\"user\":{\"name\":\"" + name + "\",\"screen_name\":\"" + screenName
                + "\"},\"entities\":" + entities + "}"), null);
    }

    @Test
    public void adapterNameRulesAndEntitySpans() throws Exception {
        Twitter17102 twitter = Robolectric.setupActivity(Twitter17102.class);
        ListView list = new ListView(twitter);
        ArrayList items = new ArrayList();
        // The text is 10 characters long and the hashtag claims 8 to 12. Moved back by 2 to end at
        // 10, it covers 6 to 10, which is 6789.
        items.add(tweet("", "bob", "0123456789", "{\"hashtags\":[{\"text\":\"x\",\"indices\":[8,12]}]}"));
        // Here the link claims 1 to 9 in a 5-character text. Moved back by 4 it would start before
        // the text, and no span is expected at all.
        items.add(tweet("", "", "short", "{\"urls\":[{\"url\":\"u\",\"indices\":[1,9]}]}"));
        items.add(new TweetItem(null, null));
        TweetAdapter adapter = new TweetAdapter(twitter, items, list);

        View row = adapter.getView(0, null, list);
        // With an empty name, the name field shows @ plus the screen name, and the screen-name
        // field is left empty.
        assertEquals("@bob", text(row, R.id.twitter_name));
        assertEquals("", text(row, R.id.twitter_screenname));
        // An entity ending past the text is shifted back to end with it; no date shows empty.
        assertEquals("6789", colored(row));
        assertEquals("", text(row, R.id.twitter_date));

        row = adapter.getView(1, null, list);
        // With both names empty, the name field stays empty rather than showing a lone @.
        assertEquals("", text(row, R.id.twitter_name));
        assertEquals("", colored(row));
        // An item without a status reports id -1.
        assertEquals(-1, adapter.getItemId(2));
    }
}
