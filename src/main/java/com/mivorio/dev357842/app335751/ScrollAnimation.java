/*
 * Pans an ImageViewTouchBase over 500 ms, using Easing.easeOutCubic for the offset and reposting
 * itself to the base's handler each frame. At the end it applies a final scrollBy from getCenter's
 * left and top.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.RectF;

final class ScrollAnimation implements Runnable {
    final ImageViewTouchBase base;
    final float duration;
    float lastX;
    float lastY;
    final long startTime;
    final float targetX;
    final float targetY;

    ScrollAnimation(ImageViewTouchBase base, long startTime, float targetX, float targetY) {
        this.base = base;
        this.duration = 500.0f;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
    }

    @Override
    public final void run() {
        float currentX;
        float currentY;
        long currentTime = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so a frame at 700 ms evaluates at 500 and ends
        // the animation.
        float currentMS = Math.min(this.duration, (float) (currentTime - this.startTime));
        float offsetX = Easing.easeOutCubic(currentMS, this.targetX, this.duration);
        float offsetY = Easing.easeOutCubic(currentMS, this.targetY, this.duration);
        // Panning by the change since the previous frame makes the total pan equal the final eased
        // offset. lastX and lastY start at 0.
        this.base.panBy(offsetX - this.lastX, offsetY - this.lastY);
        this.lastX = offsetX;
        this.lastY = offsetY;
        if (currentMS < this.duration) {
            this.base.handler.post(this);
            return;
        }
        RectF centerRect = this.base.getCenter();
        currentX = centerRect.left;
        currentY = centerRect.top;
        if (currentX != 0.0f || currentY != 0.0f) {
            this.base.scrollBy(currentX, currentY);
        }
    }
}
