/*
 * Applies pinch gestures from a MultiTouchTracker to an ImageViewTouch, multiplying its stored
 * scale factor by each event's span ratio.
 */
package com.mivorio.dev357842.app335751;

final class ZoomListener implements ScaleListener {
    final ImageViewTouch view;

    ZoomListener(ImageViewTouch touch) {
        this.view = touch;
    }

    @Override
    public final boolean onScale(MultiTouchTracker tracker) {
        // The ratio is relative to the previous event, so spans of 220 over 200 give 1.1.
        return onScale(tracker.getCurrentSpan() / tracker.getPreviousSpan(), tracker.focusX, tracker.focusY);
    }

    /**
     * From a stored factor of 1.5, a ratio of 1.1 gives 1.65, clamped between 0.9 and getMaxZoom.
     * Setting userScaled stops TouchGestureListener from acting on long presses.
     */
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        float targetScale;
        this.view.userScaled = true;
        targetScale = this.view.currentScaleFactor * scaleFactor;
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
        this.view.zoomTo(targetScale, focusX, focusY);
        this.view.currentScaleFactor = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
        this.view.zoomDirection = 1;
        this.view.invalidate();
        return true;
    }
}
