/*
 * Changes an ImageViewTouchBase's scale linearly about a fixed point, reposting itself on the
 * base's handler until duration milliseconds have passed.
 */
package com.mivorio.dev357842.app335751;

final class ZoomAnimation implements Runnable {
    final ImageViewTouchBase base;
    final float duration;
    final float scaleDelta;
    final long startTime;
    final float startScale;
    final float targetX;
    final float targetY;

    ZoomAnimation(ImageViewTouchBase base, float duration, long startTime, float startScale, float scaleDelta, float targetX, float targetY) {
        this.base = base;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public final void run() {
        long currentTime = System.currentTimeMillis();
        float currentMS = Math.min(this.duration, (float) (currentTime - this.startTime));
        // scaleDelta is the change per millisecond. From 1.0 to 2.0 over 200 ms it is 0.005,
        // giving 1.5 at 100 ms and exactly 2.0 on the capped last frame.
        float progress = this.startScale + (this.scaleDelta * currentMS);
        this.base.zoomTo(progress, this.targetX, this.targetY);
        if (currentMS < this.duration) {
            this.base.handler.post(this);
        }
    }
}
