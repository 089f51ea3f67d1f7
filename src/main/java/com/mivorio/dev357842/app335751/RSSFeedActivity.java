/*
 * Lists the stored entries through an EntryListAdapter over the entries list cursor, inside a
 * pull-to-refresh list, and hands refreshes to RssService, which writes into the provider. A
 * content observer on the entries URI ends the refresh when the service notifies, whether the
 * fetch stored rows or failed. Taps go to RSSClassicContentActivity.openEntry with the configured
 * ContentAction. The remaining lifecycle calls forward to ActivityLifecycle, AnalyticsHelper and
 * ActivityLauncher for the banner, tracking and navigation.
 */
package com.mivorio.dev357842.app335751;

import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The RSS section: the stored entries of the configured feed in a pull-to-refresh list. A pull,
 * or a first start with no entries, has RssService fetch the feed.
 */
public class RSSFeedActivity extends SherlockActivity implements RefreshCallback {
  /**
   * -1 means not yet resolved. onCreate then asks ActivityLauncher for this activity's index,
   * which selects the navigation spinner item.
   */
  int navigationPosition = -1;

  PullToRefreshListView pullToRefreshListView;
  EntryListAdapter adapter;
  ContentAction contentAction;

  /**
   * The service's writes end the refresh; the adapter's own observer reloads the rows.
   */
  private final ContentObserver refreshObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {
      pullToRefreshListView.onRefreshComplete();
    }
  };

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.rssfeedactivity);
    AnalyticsHelper.startAnalytics(this);

    if (navigationPosition == -1)
      navigationPosition = ActivityLauncher.getActivityIndex(this);

    final ActionBar bar = getSupportActionBar();

    // Both calls need the bar, so without one the navigation setup is skipped.
    if (bar != null) {
      ActivityLauncher.configureActionBar(bar, false);
      ActivityLauncher.setupNavigationSpinner(bar, navigationPosition);
    }

    pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.entry_list);
    pullToRefreshListView.setRefreshCallback(this);
    final ListView listView = pullToRefreshListView.getRefreshableView();
    final Cursor cursor = getContentResolver().query(EntryColumns.ENTRIES_LIST_URI, null, null, null, null);
    adapter = new EntryListAdapter(this, cursor, listView, R.layout.rss_entry_row, (byte) 0);
    listView.setAdapter(adapter);
    // A tapped entry gets the section's ContentAction, a setting.
    contentAction = ContentAction.valueOf(getString(R.string.rss_content_action));
    // The listener uses the action resolved once above. ContentAction.valueOf has already thrown
    // IllegalArgumentException in onCreate if the setting names no constant.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is its cursor moved to the tapped row, so the link comes from that
        // row, and id is that row's _id.
        final Cursor entry = (Cursor) parent.getItemAtPosition(position);
        RSSClassicContentActivity.openEntry(RSSFeedActivity.this, contentAction, id, entry.getString(entry.getColumnIndexOrThrow("link")));
      }
    });
    // With notifyForDescendants set to true, changes on entries/<id> URIs below the content URI
    // also end the refresh.
    getContentResolver().registerContentObserver(EntryColumns.CONTENT_URI, true, refreshObserver);

    // An empty table on start triggers a fetch with no pull and no header shown. The later
    // notification then finds the list not refreshing, so onRefreshComplete does nothing.
    if (cursor.getCount() == 0)
      onRefresh();

    final LinearLayout contentView = (LinearLayout)findViewById(R.id.contentLayout);
    ActivityLifecycle.attachBanner(this, contentView, BannerPosition.NONE, false);
    SessionHelper.startSession(this);
  }

  /**
   * Has RssService fetch the feed named by the RSSFeedActivity_feed setting.
   */
  @Override
  public void onRefresh() {
    // Each call starts the service again. IntentService queues the intents and handles them one at
    // a time.
    startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_FEED, getString(R.string.RSSFeedActivity_feed)));
  }

  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycle.handleStart(this);
    // Reapplies navigationPosition on every start so the spinner shows this section.
    ActivityLauncher.setSelectedItem(getSupportActionBar(), navigationPosition);
    AnalyticsHelper.trackScreen(this, "RSS");
  }

  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycle.stopBanner();
    AnalyticsHelper.stopAnalytics(this);
  }

  @Override
  protected void onDestroy() {
    // Unregistering first keeps late notifications away from the dying list. changeCursor(null)
    // closes the adapter's cursor.
    getContentResolver().unregisterContentObserver(refreshObserver);
    adapter.changeCursor(null);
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
    ActivityLauncher.inflateMenus(getSupportMenuInflater(), menu);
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
      // Dialog id 0 is built and prepared by DialogHelper; other ids get the default handling.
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
