/*
 * Guards an asynchronous icon result against a reused ImageView. The icon is applied only if the
 * view's tag is still an Integer equal to this position, and the tag is then cleared so later
 * results for that position are ignored.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded icon on a dashboard row, only while the row still waits for that position.
 */
final class ThumbnailCallback implements IconCallback {
    final ImageView view;
    final int position;

    ThumbnailCallback(ImageView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onIconLoaded(Drawable icon) {
        if (Integer.valueOf(position).equals(view.getTag())) {
            view.setImageDrawable(icon);
            view.setTag(null);
        }
    }
}
