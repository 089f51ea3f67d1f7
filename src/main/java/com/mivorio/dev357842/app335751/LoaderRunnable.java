/*
 * Worker loop that drains the ImageLoader queue in FIFO order. Cache hits get a DeliverCachedTask.
 * Misses are fetched with BitmapDownloader, cached and delivered through the loader's handler.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;

final class LoaderRunnable implements Runnable {
    final ImageLoader loader;

    LoaderRunnable(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override
    public final void run() {
        // Locking on the shared runnable stops a replacement thread from draining the queue while
        // an earlier run is still active.
        synchronized (this) {
            while (this.loader.queue.size() > 0) {
                ImageRequest req = (ImageRequest) this.loader.queue.remove(0);
                if (this.loader.cache.contains(req.url) && this.loader.cache.get(req.url) != null) {
                    this.loader.handler.post(new DeliverCachedTask(this, req));
                } else {
                    Bitmap bm = BitmapDownloader.fetchBitmap(req.url);
                    // A null download is dropped, so that request's callback never fires.
                    if (bm != null) {
                        this.loader.cache.put(req.url, bm);
                        this.loader.handler.post(new DeliverLoadedTask(this, req, bm));
                    }
                }
            }
        }
    }
}
