/*
 * Receives a loaded image on the thread that created the ImageLoader.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onDrawableLoaded(Drawable drawable);
}
