/*
 * Keeps bitmaps in a HashMap behind soft references, so the collector can reclaim the bitmaps
 * while their keys remain.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryBitmapCache implements BitmapCache {
    private final HashMap bitmaps;

    public MemoryBitmapCache() {
        this.bitmaps = new HashMap();
    }

    @Override
    public final Bitmap get(String name) {
        // A key that was never put throws NullPointerException here, so callers check contains
        // first. A reclaimed entry returns null.
        return (Bitmap) ((SoftReference) this.bitmaps.get(name)).get();
    }

    @Override
    public final void put(String name, Bitmap bitmap) {
        this.bitmaps.put(name, new SoftReference(bitmap));
    }

    @Override
    public final boolean contains(String name) {
        return this.bitmaps.containsKey(name);
    }
}
