/*
 * Holds content URIs for the feed provider. CONTENT_URI addresses entries, and EntryListAdapter
 * appends an entry id to it. ENTRIES_LIST_URI addresses the entrieslist path.
 */
package com.mivorio.dev357842.app335751;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev357842.app335751.provider.RSSFeed/entries");
    public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev357842.app335751.provider.RSSFeed/entrieslist");
}
