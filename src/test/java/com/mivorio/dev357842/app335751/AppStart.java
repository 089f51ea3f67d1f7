/*
 * Launches Home under Robolectric with native graphics, lays its window out at 480 by 800, prints
 * each dashboard row and writes the drawn window to target/home.png. It then opens the Twitter
 * section and prints its tweets. A local TwitterApiServer with one user and two tweets starts
 * first, and its address goes into the twitter4j.restBaseURL system property, which Twitter17102's
 * ConfigurationBuilder reads. start() stops the server at the end.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import twitterstub.TwitterApiServer;

/**
 * The start command of the README: launches the launcher activity under Robolectric, prints the
 * dashboard and saves a screenshot as target/home.png. The Twitter API stand-in serves a few tweets,
 * which the Twitter section lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TwitterApiServer twitterApi = startTwitterStandIn();
        Home home = Robolectric.setupActivity(Home.class);
        View decor = home.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800 gives the list rows to read and matches
        // the size of the bitmap drawn below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The sleep lets work posted from other threads reach the main queue before idleMainLooper
        // runs it.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.dashboard);
        System.out.println("Dashboard of " + home.getTitle() + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView subtitle = (TextView) row.findViewById(R.id.dashboard_subtitle);
            System.out.println("  " + ((TextView) row.findViewById(R.id.dashboard_title)).getText()
                    + (subtitle.getVisibility() == View.VISIBLE ? " - " + subtitle.getText() : ""));
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target directory
        // does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTwitterSection();
        twitterApi.stop();
    }

    static TwitterApiServer startTwitterStandIn() throws Exception {
        TwitterApiServer server = new TwitterApiServer(0);
        server.addUser(1, "mivorio", "Mivorio", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_twitter.png")));
        // Subtracting 7200000 ms and 300000 ms places the two tweets two hours and five minutes
        // before now, with ids 1 and 2.
        server.addTweet(1, "mivorio", new Date(new Date().getTime() - 7200000), "Welcome to our #app: https://example.com/");
        server.addTweet(2, "mivorio", new Date(new Date().getTime() - 300000), "Thanks @friend for the feedback!");
        // This must be set before Twitter17102 builds its client, which printTwitterSection does
        // after this returns.
        System.setProperty("twitter4j.restBaseURL", server.restBaseUrl());
        return server;
    }

    static void printTwitterSection() throws Exception {
        Twitter17102 twitter = Robolectric.setupActivity(Twitter17102.class);
        // join waits at most 10 s for the fetch thread. Idling then runs the posted UI step that
        // inserts the tweets into the adapter; if the thread is still running, the list prints
        // empty.
        twitter.loadThread.join(10000);
        ShadowLooper.idleMainLooper();
        System.out.println("Twitter section:");
        for (int i = 0; i < twitter.adapter.getCount(); i++) {
            TweetItem tweet = (TweetItem) twitter.adapter.getItem(i);
            System.out.println("  " + tweet.getName() + " @" + tweet.getScreenName() + ": " + tweet.getText());
        }
    }
}
