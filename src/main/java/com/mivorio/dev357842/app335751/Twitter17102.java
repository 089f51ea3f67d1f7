/*
 * Shows one configured account's timeline in a pull-to-refresh list, fetching pages with twitter4j
 * on a background thread and inserting the results on the UI thread. onCreate builds the list and
 * adapter, wires TwitterRefreshCallback and starts a first full load; refreshTweets asks only for
 * tweets newer than the adapter's top row. fetch is the single path for both: it builds a client
 * from string resources, stores the worker in loadThread, and ends with onRefreshComplete on the
 * UI thread. The remaining overrides pass lifecycle, menu and dialog events to ActivityLauncher,
 * ActivityLifecycle, AnalyticsHelper and DialogHelper.
 */
package com.mivorio.dev357842.app335751;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The Twitter section: the configured account's timeline, newest first. Pull-to-refresh adds the
 * newer tweets on top.
 */
public class Twitter17102 extends SherlockActivity {
  /** A refresh asks only for tweets newer than the loaded ones. */
  enum State {
    EMPTY, LOADED;

    boolean isLoaded() {
      return this == LOADED;
    }
  }

  /**
   * -1 means the section's index in the navigation spinner has not been looked up yet.
   */
  int navigationPosition = -1;
  State state = State.EMPTY;
  PullToRefreshListView listView;
  TweetAdapter adapter;
  /**
   * Holds only the latest worker; each fetch replaces it, so joining it waits for the most recent
   * load.
   */
  Thread loadThread;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.twitter17102);
    AnalyticsHelper.startAnalytics(this);

    if (navigationPosition == -1)
      navigationPosition = ActivityLauncher.getActivityIndex(this);

    final ActionBar bar = getSupportActionBar();

    if (bar != null) {
      ActivityLauncher.configureActionBar(bar, false);
      ActivityLauncher.setupNavigationSpinner(bar, navigationPosition);
    }

    listView = (PullToRefreshListView)findViewById(R.id.twitter_list);
    // Starts empty; rows arrive only through fetch.
    adapter = new TweetAdapter(this, new ArrayList(), listView.getRefreshableView());
    listView.getRefreshableView().setAdapter(adapter);
    listView.setRefreshCallback(new TwitterRefreshCallback(this));

    final LinearLayout contentView = (LinearLayout)findViewById(R.id.contentLayout);
    ActivityLifecycle.attachBanner(this, contentView, BannerPosition.NONE, false);
    SessionHelper.startSession(this);
    loadTweets();
  }

  final void loadTweets() {
    fetch(new Paging());
  }

  final void refreshTweets() {
    // With rows present, Paging(id) asks for tweets newer than the top row's id, which is the
    // newest since results go on top. Example: with rows 2,1, a refresh returning 4,3 ends as
    // 4,3,2,1.
    fetch(adapter.isEmpty() ? new Paging() : new Paging(adapter.getItemId(0)));
  }

  /**
   * Reads the timeline page off the main thread and puts its tweets on top of the list.
   */
  private void fetch(final Paging paging) {
    // A fresh client is built on every fetch, with its OAuth values read from string resources.
    final String screenName = getString(R.string.Twitter17102_screen_name);
    // ConfigurationBuilder starts from the twitter4j.* system properties, e.g. twitter4j.restBaseURL.
    final Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
        .setOAuthConsumerKey(getString(R.string.Twitter17102_consumer_key))
        .setOAuthConsumerSecret(getString(R.string.Twitter17102_consumer_secret))
        .setOAuthAccessToken(getString(R.string.Twitter17102_access_token))
        .setOAuthAccessTokenSecret(getString(R.string.Twitter17102_access_token_secret))
        .build()).getInstance();
    loadThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // Filled only by the worker and handed to the UI thread afterwards, so the two threads
        // never touch it at the same time.
        final ArrayList<TweetItem> items = new ArrayList<TweetItem>();
        boolean failed = false;
        try {
          for (Status status : twitter.getUserTimeline(screenName, paging))
            items.add(new TweetItem(status, status.getUser().getProfileImageURL()));
        } catch (TwitterException e) {
          // A failed read leaves the adapter as it was and shows a toast instead.
          failed = true;
        }
        // A final copy is needed because failed is reassigned, and the inner Runnable can only
        // capture effectively final locals.
        final boolean loaded = !failed;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (loaded) {
              // Inserting at i rather than 0 keeps the page's own order above the existing rows.
              for (int i = 0; i < items.size(); i++)
                adapter.insert(items.get(i), i);
              state = State.LOADED;
            } else {
              Toast.makeText(Twitter17102.this, R.string.twitter_load_failed, Toast.LENGTH_LONG).show();
            }
            // Runs on both success and failure, so the pull-to-refresh header is released either
            // way.
            listView.onRefreshComplete();
          }
        });
      }
    });
    loadThread.start();
  }

  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycle.handleStart(this);
    ActivityLauncher.setSelectedItem(getSupportActionBar(), navigationPosition);
    AnalyticsHelper.trackScreen(this, "Twitter");
  }

  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycle.stopBanner();
    AnalyticsHelper.stopAnalytics(this);
  }

  @Override
  protected void onDestroy() {
    // Lifecycle helpers run before super in onDestroy and onPause, and after super in onStart and
    // onResume.
    ActivityLifecycle.handleDestroy(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    ActivityLifecycle.handleBackPressed(this);
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    ActivityLifecycle.pauseBanner();
    ActivityLifecycle.handlePause(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityLifecycle.handleResume(this);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    final MenuInflater inflater = getSupportMenuInflater();
    ActivityLauncher.inflateMenus(inflater, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return ActivityLauncher.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
  }

  @Override
  protected Dialog onCreateDialog(final int id) {
    Dialog result = null;
    switch (id) {
      // Dialog id 0 is built and prepared by DialogHelper; every other id goes to the default
      // handling.
      case 0:
        result = DialogHelper.createDialog(this);
        break;
      default:
        result = super.onCreateDialog(id);
        break;
    }
    return result;
  }

  @Override
  protected void onPrepareDialog(final int id, final Dialog dialog) {
    super.onPrepareDialog(id, dialog);

    switch (id) {
      case 0:
        DialogHelper.prepareDialog(dialog);
        break;
    }
  }
}
