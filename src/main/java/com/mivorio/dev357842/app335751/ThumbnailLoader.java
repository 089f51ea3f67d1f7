/*
 * A background task that decodes one entry's thumbnail through the content resolver. Back on the
 * main thread it stores the bitmap in EntryListAdapter's soft-reference cache and shows it. The
 * ImageView is held weakly and is updated only while its tag still names this loader, because
 * bindView retags recycled views.
 */
package com.mivorio.dev357842.app335751;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoader
        extends AsyncTask {
    private final WeakReference imageViewRef;
    final EntryListAdapter adapter;
    private Uri uri;

    public ThumbnailLoader(EntryListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageViewRef = new WeakReference(imageView);
    }

    private Bitmap loadBitmap(Uri... params) {
        // The URI is kept for onPostExecute, which uses its string as the cache key that bindView
        // looks up.
        this.uri = params[0];
        InputStream is = null;
        Bitmap bmp = null;

        // Any failure to open or decode the stream yields null, which onPostExecute turns into the
        // default icon.
        try {
            ContentResolver resolver = adapter.context.getContentResolver();
            is = resolver.openInputStream(this.uri);
            BufferedInputStream bis = new BufferedInputStream(is, 4096);
            bmp = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
        }
        return bmp;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap((Uri[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;

        if (bitmap != null) {
            // The bitmap is cached even if the view has moved on, so the next bind of this entry
            // finds it without loading.
            EntryListAdapter.bitmapCache.put(this.uri.toString(), new SoftReference(bitmap));
        }

        if (imageViewRef != null) {
            ImageView imageView = (ImageView) this.imageViewRef.get();
            if (imageView != null) {
                ThumbnailLoader loader = (ThumbnailLoader) imageView.getTag();
                if (this == loader) {
                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap);
                    else {
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }
                    // Clearing the tag marks the view as no longer waiting for a loader.
                    imageView.setTag(null);
                }
            }
        }
    }
}
