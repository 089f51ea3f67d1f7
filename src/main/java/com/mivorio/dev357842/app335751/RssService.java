/*
 * Refreshes one feed per start intent on the IntentService worker thread. It downloads and parses
 * the address with FeedParser, inserts or updates the channel by url, inserts each parsed entry
 * not already stored, and saves a thumbnail for each new one. Change notifications on the entries
 * URIs, sent on success and failure alike, let the RSS list reload and end its refresh.
 */
package com.mivorio.dev357842.app335751;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the feed given in the start intent, stores its channel and the entries not yet stored
 * in the RSSFeed provider with their thumbnails, and toasts when the download or parse fails.
 */
public final class RssService extends IntentService {
    /**
     * Start intent extra: the address of the feed to refresh (the RSS section's feed setting).
     */
    public static final String EXTRA_FEED = "com.mivorio.dev357842.app335751.FEED";

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String address = intent.getStringExtra(EXTRA_FEED);
        ContentResolver resolver = getContentResolver();
        FeedParser parser = new FeedParser(resolver);
        // Any exception, from a malformed address through network and parse errors, ends the run
        // before anything is written.
        try {
            InputStream in = new URL(address).openStream();
            try {
                parser.parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // The toast is posted to the main looper because this runs on the service's worker
            // thread.
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.rss_refresh_failed)));
            // Nothing changed, but the RSS section's pull-to-refresh ends on this.
            resolver.notifyChange(EntryColumns.CONTENT_URI, null);
            return;
        }
        long channelId = storeChannel(resolver, address, parser.channel);
        for (ContentValues values : parser.entries) {
            // An entry is known by its link, or by its title when it has none.
            String key = "".equals(values.getAsString("link")) ? "title" : "link";
            // The lookup covers the whole entries table, so the same link from another channel
            // also counts as stored.
            Cursor cursor = resolver.query(EntryColumns.CONTENT_URI, new String[]{"_id"}, key + "=?", new String[]{values.getAsString(key)}, null);
            boolean stored = cursor.getCount() > 0;
            cursor.close();
            if (!stored) {
                values.put("channel_id", channelId);
                // insert returns entries/<id>, which the provider's openFile maps to that entry's
                // thumbnail file.
                storeThumbnail(resolver, resolver.insert(EntryColumns.CONTENT_URI, values), values);
            }
        }
        // Both URIs are notified because the list's cursor was registered on the list URI.
        resolver.notifyChange(EntryColumns.CONTENT_URI, null);
        resolver.notifyChange(EntryColumns.ENTRIES_LIST_URI, null);
    }

    private static long storeChannel(ContentResolver resolver, String address, ContentValues channel) {
        channel.put("url", address);
        Cursor cursor = resolver.query(ChannelColumns.CONTENT_URI, new String[]{"_id"}, "url=?", new String[]{address}, null);
        // -1 marks an unknown address: the first fetch inserts the channel, and later fetches
        // overwrite its fields by _id.
        long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        if (id == -1) {
            return ContentUris.parseId(resolver.insert(ChannelColumns.CONTENT_URI, channel));
        }
        resolver.update(ChannelColumns.CONTENT_URI, channel, "_id=?", new String[]{String.valueOf(id)});
        return id;
    }

    // The thumbnail, or else the media link, is kept as a PNG the provider opens for entries/<id>.
    private static void storeThumbnail(ContentResolver resolver, Uri uri, ContentValues values) {
        String url = values.getAsString("thumb");
        // An empty thumb falls back to the media link; a null bitmap leaves nothing to store.
        Bitmap bitmap = BitmapDownloader.fetchBitmap("".equals(url) ? values.getAsString("media_link") : url);
        if (bitmap == null) {
            return;
        }
        try {
            OutputStream out = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
        }
    }
}
