/*
 * Runs on the loader's handler thread to pass a cache hit to the request's callback.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedTask implements Runnable {
    final LoaderRunnable owner;
    final ImageRequest request;

    DeliverCachedTask(LoaderRunnable runnable, ImageRequest request) {
        this.owner = runnable;
        this.request = request;
    }

    @Override
    public final void run() {
        if (this.request.callback != null) {
            // The bitmap is read again at delivery because its soft reference may have been
            // cleared since the worker's check; in that case no callback is made.
            Bitmap bm = this.owner.loader.cache.get(this.request.url);
            if (bm != null) {
                this.request.callback.onDrawableLoaded(new BitmapDrawable(bm));
            }
        }
    }
}
