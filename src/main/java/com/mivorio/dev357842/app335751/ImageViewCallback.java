/*
 * Sets a loaded drawable on an ImageView only while the view exists and its tag still matches this
 * image.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageCallback {
    private final SoftReference viewRef;
    private final String tag;

    public ImageViewCallback(ImageView view, String tag) {
        // The soft reference keeps a pending load from holding the view in memory.
        this.viewRef = new SoftReference(view);
        this.tag = tag;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // The view's tag must be a String or null. A null tag, or a case-insensitive match such as
        // "A.png" with "a.png", applies the drawable and then clears the tag.
        boolean stale = true;
        ImageView viewCandidate = (ImageView) this.viewRef.get();
        if (viewCandidate != null) {
            String currentTag = (String) viewCandidate.getTag();
            if (currentTag == null) {
                stale = false;
            }
            if (stale) {
                stale = !currentTag.equalsIgnoreCase(this.tag);
            }
            if (!stale) {
                viewCandidate.setImageDrawable(drawable);
                viewCandidate.setTag(null);
            }
        }
    }
}
