/*
 * String-keyed bitmap store shared by the image loader and its worker.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;

public interface BitmapCache {
    boolean contains(String key);

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}
