/*
 * Picks a power-of-two decode sample size so an image fits both the target size and a texture
 * limit, which defaults to 1024 while unset.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.BitmapFactory;

public final class BitmapSampler {
    static int maxTextureWidth;
    static int maxTextureHeight;

    /**
     * For a 3000x2000 image, target 800x600 and no limits set, the caps are 800 wide and 600 high.
     * Samples 1 and 2 fail on height, so 4 is returned, giving 750x500.
     */
    static int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int reqWidth;
        int reqHeight;
        int sampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (maxTextureWidth > 0) {
            reqWidth = maxTextureWidth;
        } else {
            reqWidth = 1024;
        }
        if (maxTextureHeight > 0) {
            reqHeight = maxTextureHeight;
        } else {
            reqHeight = 1024;
        }
        if (targetWidth > reqWidth) {
            targetWidth = reqWidth;
        }
        if (targetHeight <= reqHeight) {
            reqHeight = targetHeight;
        }
        // Doubles the sample size until the scaled image fits within the limits
        for (sampleSize = 1; height / sampleSize > reqHeight || width / sampleSize > targetWidth; sampleSize *= 2) {
        }
        return sampleSize;
    }
}
