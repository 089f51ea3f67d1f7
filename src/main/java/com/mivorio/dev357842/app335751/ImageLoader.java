/*
 * Loads images by URL, answering from the cache when it can. On a miss it queues a request for one
 * background LoaderRunnable, which downloads, caches and posts results through the handler. The
 * queue, cache and handler are shared with that worker.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    final Handler handler;
    final BitmapCache cache;
    private final LoaderRunnable loaderTask;
    final ArrayList queue;
    private Thread thread;

    public static ImageLoader create() {
        return new ImageLoader(new MemoryBitmapCache());
    }

    /**
     * new Handler() binds to the calling thread's Looper, so create must run on a looper thread.
     */
    private ImageLoader(BitmapCache cache) {
        this.handler = new Handler();
        this.loaderTask = new LoaderRunnable(this);
        this.thread = new Thread(this.loaderTask);
        this.cache = cache;
        this.queue = new ArrayList();
    }

    /**
     * Returns null on a miss, and the callback fires later. A cached entry whose bitmap was
     * collected also counts as a miss.
     */
    public final Drawable load(String url, ImageCallback callback) {
        if (this.cache.contains(url)) {
            Bitmap bm = this.cache.get(url);
            if (bm != null) {
                return new BitmapDrawable(bm);
            }
        }
        ImageRequest req = new ImageRequest(this);
        req.url = url;
        req.callback = callback;
        this.queue.add(req);
        // A finished thread cannot be restarted, so a drained worker is replaced by a new thread
        // around the same runnable.
        if (this.thread.getState() == Thread.State.NEW) {
            this.thread.start();
        } else if (this.thread.getState() == Thread.State.TERMINATED) {
            this.thread = new Thread(this.loaderTask);
            this.thread.start();
        }
        return null;
    }
}
