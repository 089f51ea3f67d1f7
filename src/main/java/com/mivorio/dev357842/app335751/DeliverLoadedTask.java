/*
 * Delivers a freshly downloaded bitmap to the request's callback on the handler's thread. Holding
 * the bitmap directly keeps it alive until delivery, whatever becomes of the soft cache entry.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverLoadedTask implements Runnable {
    final Bitmap bitmap;
    final LoaderRunnable owner;
    final ImageRequest request;

    DeliverLoadedTask(LoaderRunnable runnable, ImageRequest request, Bitmap bitmap) {
        this.owner = runnable;
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (this.request.callback != null) {
            this.request.callback.onDrawableLoaded(new BitmapDrawable(this.bitmap));
        }
    }
}
