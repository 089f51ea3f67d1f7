/*
 * Holds the content URI for the feed provider's channels path, together with the _id column that
 * BaseColumns supplies.
 */
package com.mivorio.dev357842.app335751;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev357842.app335751.provider.RSSFeed/channels");
}
