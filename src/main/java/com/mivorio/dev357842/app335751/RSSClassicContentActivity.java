/*
 * A reader that pages across every stored entry from the entries list URI. Each page is built by
 * RSSContentPagerAdapter from one shared cursor, and the reader starts on the entry whose id came
 * in the intent. The same cursor serves the share item: each page change and each menu creation
 * moves it to the pager's position to read the title and link. The cursor is opened in onCreate
 * and closed in onDestroy.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

/**
 * The RSS reader: pages through the stored entries, one RSSContentFragment each, opened at the
 * entry given by EXTRA_ENTRY_ID. Its menu shares the shown entry's title and link.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {
  static final String EXTRA_ENTRY_ID = "com.mivorio.dev357842.app335751.ENTRY_ID";
  static final String CONTENT_ACTION = "content_action";

  // The settings the fragments read: the ContentAction's name under CONTENT_ACTION.
  Bundle contentOptions;
  ViewPager pager;
  ShareActionProvider shareActionProvider;
  private Cursor cursor;

  /**
   * Does the RSS section's ContentAction for a tapped entry: the reader shows it, or loads its link
   * (as its contentOptions say), or the browser gets the link.
   */
  static void openEntry(Activity activity, ContentAction action, long entryId, String link) {
    // Only OPEN_LINK_IN_BROWSER leaves the app. Any other action opens the reader, whose fragments
    // then read the configured action themselves.
    if (action == ContentAction.OPEN_LINK_IN_BROWSER)
      UrlOpener.openInBrowser(activity, link);
    else
      activity.startActivity(new Intent(activity, RSSClassicContentActivity.class).putExtra(EXTRA_ENTRY_ID, entryId));
  }

  /**
   * The entry's stored content, or its summary when it has none.
   */
  static String getEntryContent(Cursor cursor) {
    String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
    // An empty string counts as missing, so blank content falls back to the summary, and a null
    // summary becomes an empty string.
    if (content == null || content.equals(""))
      content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
    return content == null ? "" : content;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rss_classic_content);
    contentOptions = new Bundle();
    contentOptions.putString(CONTENT_ACTION, getString(R.string.rss_content_action));

    cursor = getContentResolver().query(EntryColumns.ENTRIES_LIST_URI, null, null, null, null);
    pager = (ViewPager) findViewById(R.id.pager);
    pager.setAdapter(new RSSContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
    // The fresh cursor is scanned from its first row for the id. When none matches, the -1 default
    // included, the pager stays on page 0.
    long entryId = getIntent().getLongExtra(EXTRA_ENTRY_ID, -1);
    int idColumn = cursor.getColumnIndexOrThrow("_id");
    while (cursor.moveToNext()) {
      if (cursor.getLong(idColumn) == entryId) {
        pager.setCurrentItem(cursor.getPosition());
        break;
      }
    }
    pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateShareIntent();
      }
    });
  }

  @Override
  protected void onDestroy() {
    cursor.close();
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
    // Set here and read by updateShareIntent, which does nothing while this is still null before
    // the menu exists.
    shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
    updateShareIntent();
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Aims the Share item at the shown entry's title and link.
   */
  final void updateShareIntent() {
    // moveToPosition returns false past the last row, and the previous share intent then stays in
    // place.
    if (shareActionProvider != null && cursor.moveToPosition(pager.getCurrentItem())) {
      Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, cursor.getString(cursor.getColumnIndexOrThrow("title")));
      intent.putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndexOrThrow("link")));
      shareActionProvider.setShareIntent(intent);
    }
  }
}
