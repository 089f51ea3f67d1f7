/*
 * Binds rows of an entries cursor to list item views and keeps each view's child views in an
 * EntryViewHolder stored as its tag. newView inflates the layout and builds that holder. bindView
 * fills in the title, summary and relative date, and, when thumbnails are on, an image from the
 * shared soft-reference cache or one fetched by a ThumbnailLoader tagged onto the ImageView.
 * Column indexes are resolved once in the constructor, so the cursor must carry all eight columns.
 * onContentChanged records the top visible entry's id before the cursor refreshes and scrolls back
 * to that entry afterwards.
 */
package com.mivorio.dev357842.app335751;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryListAdapter extends CursorAdapter {
    /**
     * Shared by all adapters. It maps an entry URI string to a SoftReference of its decoded
     * thumbnail, so the garbage collector may drop a bitmap at any time.
     */
    protected static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap(15);
    /**
     * A single transparent drawable handed back for every image inside HTML titles.
     */
    protected static ColorDrawable imagePlaceholder = new ColorDrawable(Color.TRANSPARENT);
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
    protected final LayoutInflater inflater;
    protected Context context;
    protected int layoutResource;
    protected int idColumn;
    protected int titleColumn;
    protected int summaryColumn;
    protected int thumbColumn;
    protected int mediaLinkColumn;
    protected int linkColumn;
    protected int contentColumn;
    protected int pubDateColumn;
    /**
     * When true, the media_link column is tried before the thumb column as the thumbnail source.
     */
    protected boolean useMediaLink = false;
    protected boolean showThumbnails = false;
    /**
     * A custom thumbnail size is applied in newView only when both this and thumbnailHeight are
     * non-zero.
     */
    protected int thumbnailWidth = 0;
    protected int thumbnailHeight = 0;
    protected int thumbnailGravity = Gravity.CENTER;
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbnailViewId;
    protected ListView listView;
    /**
     * When true, list positions run one ahead of cursor rows because of a header view.
     */
    protected boolean hasHeader;

    /**
     * In this variant thumbnails stay off and thumbnailViewId stays 0, so newView never looks up
     * an image view. getColumnIndexOrThrow makes construction fail if any of the eight columns is
     * missing.
     */
    public EntryListAdapter(Context context, Cursor c, ListView listView, int layoutResource) {
        // Passing true asks CursorAdapter to requery on content changes, which routes updates
        // through onContentChanged below.
        super(context, c, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResource = layoutResource;
        this.idColumn = c.getColumnIndexOrThrow("_id");
        this.titleColumn = c.getColumnIndexOrThrow("title");
        this.summaryColumn = c.getColumnIndexOrThrow("summary");
        this.linkColumn = c.getColumnIndexOrThrow("link");
        this.contentColumn = c.getColumnIndexOrThrow("content");
        this.pubDateColumn = c.getColumnIndexOrThrow("pubdate");
        this.thumbColumn = c.getColumnIndexOrThrow("thumb");
        this.mediaLinkColumn = c.getColumnIndexOrThrow("media_link");

        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;
        this.listView = listView;
        this.hasHeader = false;
    }

    /**
     * The byte trash parameter only selects this overload. Unlike the other constructor, it sets
     * the thumbnail view id and turns thumbnails on.
     */
    public EntryListAdapter(Context context, Cursor c, ListView listView, int layoutResource, byte trash) {
        super(context, c, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResource = layoutResource;
        this.idColumn = c.getColumnIndexOrThrow("_id");
        this.titleColumn = c.getColumnIndexOrThrow("title");
        this.summaryColumn = c.getColumnIndexOrThrow("summary");
        this.linkColumn = c.getColumnIndexOrThrow("link");
        this.contentColumn = c.getColumnIndexOrThrow("content");
        this.pubDateColumn = c.getColumnIndexOrThrow("pubdate");
        this.thumbColumn = c.getColumnIndexOrThrow("thumb");
        this.mediaLinkColumn = c.getColumnIndexOrThrow("media_link");
        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;
        this.thumbnailViewId = R.id.thumbnail;
        this.showThumbnails = true;
        this.listView = listView;
        this.hasHeader = false;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Nothing is bound if either the view or the cursor is null.
        if ((view == null) || (cursor == null)) {
            return;
        }

        // newView tags every view it creates with a holder. A view with no holder is left
        // untouched.
        EntryViewHolder viewHolder = (EntryViewHolder) view.getTag();
        if (viewHolder != null) {
            String text;
            // Stored so that onContentChanged can read this row's id from the top child view.
            viewHolder.entryId = cursor.getInt(idColumn);

            if ((showThumbnails) && (viewHolder.thumbnailView != null)) {
                ImageView thumbnailView = viewHolder.thumbnailView;
                if ((thumbnailView != null) && (cursor != null)) {
                    // Clearing the tag first detaches any loader started for an earlier row of a
                    // recycled view, so that loader's late result is ignored.
                    thumbnailView.setTag(null);
                    Bitmap bitmap = null;
                    try {
                        // The cache key and the loader's source are both the entry's own content
                        // URI. For example, id 42 gives CONTENT_URI/42.
                        Uri uri = ContentUris.withAppendedId(EntryColumns.CONTENT_URI, cursor.getInt(idColumn));
                        if (uri != null) {
                            String uriString = uri.toString();
                            SoftReference bitmapRef = (SoftReference) bitmapCache.get(uriString);
                            if (bitmapRef != null) {
                                bitmap = (Bitmap) bitmapRef.get();
                                // The soft reference has been cleared, so the stale key is removed
                                // and the thumbnail is fetched again below.
                                if (bitmap == null) {
                                    bitmapCache.remove(uriString);
                                }
                            }

                            if (bitmap != null) {
                                thumbnailView.setImageBitmap(bitmap);
                                thumbnailView.setTag(null);
                            } else {
                                text = null;
                                // The media_link column is used only when useMediaLink is set, and
                                // thumb is the fallback. If both are null or empty, the default
                                // feed icon is shown and no load starts.
                                if (useMediaLink)
                                    text = cursor.getString(mediaLinkColumn);
                                if ((text == null) || (text.equals("")))
                                    text = cursor.getString(thumbColumn);
                                if ((text == null) || (text.equals(""))) {
                                    thumbnailView.setImageResource(R.drawable.rss_feed_default);
                                } else {
                                    // Clears the image of a recycled view before the asynchronous
                                    // load, so the previous row's thumbnail does not stay visible.
                                    thumbnailView.setImageBitmap(null);

                                    ThumbnailLoader thumbnailLoader = new ThumbnailLoader(this, thumbnailView);
                                    // The tag is set before execute so that
                                    // ThumbnailLoader.onPostExecute can check whether this view
                                    // still waits for this loader.
                                    thumbnailView.setTag(thumbnailLoader);
                                    thumbnailLoader.execute(new Uri[]{uri});
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if (viewHolder.titleView != null) {
                text = cursor.getString(titleColumn);
                // The title is parsed as HTML. The placeholder getter answers every img tag with a
                // transparent drawable, so no image is fetched.
                if (text != null)
                    viewHolder.titleView.setText(Html.fromHtml(text, imageGetter, null));
                else {
                    viewHolder.titleView.setText("");
                }
            }

            if (viewHolder.summaryView != null) {
                text = cursor.getString(summaryColumn);
                if ((text != null)) {
                     // The summary is hidden when it equals the title or is empty. Otherwise
                     // leading whitespace is stripped, so "  News" is shown as "News".
                     if ((!text.equals(cursor.getString(titleColumn))) && (!text.equals("")))
                    {
                        viewHolder.summaryView.setText(text.replaceAll("^\\s+", ""));

                        if (viewHolder.summaryView.getVisibility() != View.VISIBLE) {
                            viewHolder.summaryView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.summaryView.setVisibility(View.GONE);
                    }
                } else
                    viewHolder.summaryView.setVisibility(View.GONE);

            }

            if (viewHolder.dateView != null) {
                // An empty or unparseable date clears the text. A parsed date is shown relative to
                // the current time.
                text = cursor.getString(pubDateColumn);
                if ((text != null) && (!text.equals(""))) {
                    Date pubDate = DateUtil.parseDate(text);
                    Date date = new Date();
                    if (pubDate != null) {
                        viewHolder.dateView.setText(DateUtil.formatRelativeTime(pubDate, date));
                        viewHolder.dateView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.dateView.setText("");
                    }
                } else {
                    viewHolder.dateView.setText("");
                }
            }
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View newView = inflater.inflate(layoutResource, parent, false);

        if (newView != null) {
            // The child views are looked up once per inflated view rather than on every bind.
            EntryViewHolder viewHolder = new EntryViewHolder();
            viewHolder.titleView = ((TextView) newView.findViewById(titleViewId));
            viewHolder.summaryView = ((TextView) newView.findViewById(descriptionViewId));
            viewHolder.dateView = ((TextView) newView.findViewById(dateViewId));
            if (showThumbnails)
                viewHolder.thumbnailView = ((ImageView) newView.findViewById(thumbnailViewId));
            else {
                viewHolder.thumbnailView = null;
            }
            // The custom size applies only when both dimensions are non-zero. The selector overlay
            // gets the same size so that it matches the thumbnail.
            if ((thumbnailWidth != 0) && (thumbnailHeight != 0) && (viewHolder.thumbnailView != null)) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thumbnailWidth, thumbnailHeight, Gravity.CENTER);
                viewHolder.thumbnailView.setLayoutParams(params);
                ImageView selector = (ImageView) newView.findViewById(R.id.thumbnail_selector);
                if (selector != null) {
                    selector.setLayoutParams(new FrameLayout.LayoutParams(thumbnailWidth, thumbnailHeight, Gravity.CENTER));
                }
            }
            newView.setTag(viewHolder);
        }
        return newView;
    }

    // Keeps the first visible entry at the same place when the cursor content changes.
    @Override
    protected final void onContentChanged() {
        int firstVisibleIdx = 0;
        int firstId = -1;

        if (listView != null) {
            firstVisibleIdx = listView.getFirstVisiblePosition();
            // With a header, the ListView position is one ahead of the cursor row, so 1 is
            // subtracted. If the header itself is at the top, the result is -1 and no entry is
            // recorded.
            if (hasHeader) {
                firstVisibleIdx--;
            }
            if (firstVisibleIdx >= 0) {
                View firstView = listView.getChildAt(0);
                if (firstView != null) {
                    EntryViewHolder viewHolder = (EntryViewHolder) firstView.getTag();
                    if (viewHolder != null) {
                        firstId = viewHolder.entryId;
                    }
                }
            }
        }

        // super requeries the cursor, so the id has to be read before this call, while the child
        // views still show the old rows.
        super.onContentChanged();

        if ((firstId != -1) && (listView != null)) {
            Cursor cursor = getCursor();

            if ((cursor != null) && (!cursor.isClosed()) && (cursor.moveToFirst())) {
                int position = 0;
                do {
                    if (cursor.getInt(idColumn) == firstId) {
                        if (position != firstVisibleIdx) {
                            // Example: with a header, first visible position 5 gives
                            // firstVisibleIdx 4. If the entry is now at row 7 and the list still
                            // reports 5, idx is 7 - 4 + 5 = 8, which is the row plus the header.
                            // top keeps the child's pixel offset.
                            int idx = position - firstVisibleIdx + listView.getFirstVisiblePosition();
                            int top = 0;
                            View topView = listView.getChildAt(0);
                            if (topView != null) {
                                top = topView.getTop();
                            }
                            listView.setSelectionFromTop(idx, top);
                        }
                        // Stops at the first matching id. If that id is no longer in the cursor,
                        // the list keeps whatever position the requery left.
                        return;
                    }
                    position++;
                }
                while (cursor.moveToNext());
            }
        }
    }
}
