/*
 * Turns GestureDetector callbacks into actions on an ImageViewTouch. A double tap animates a zoom,
 * and a fling or drag pans the image. A long press and a single tap go to the view's click
 * handling.
 */
package com.mivorio.dev357842.app335751;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    TouchGestureListener(ImageViewTouch touch) {
        this.view = touch;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        float scale = this.view.getScale();
        // With a maximum of 3, a target of 4 becomes 3 and 0.5 becomes 0.9. Storing
        // currentScaleFactor lets later pinches start from the new scale.
        float targetScale = this.view.nextDoubleTapScale(scale, this.view.getMaxZoom());
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
        this.view.currentScaleFactor = targetScale;
        this.view.animateZoomTo(targetScale, e.getX(), e.getY(), 200.0f);
        this.view.invalidate();
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Multi-finger flings are left to scaling, and e1 is guarded because it can be null.
        if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (this.view.scaleDetector.isInProgress()) {
            return false;
        }
        // A third of the velocity becomes the scroll distance, so 900 px/s pans 300 pixels.
        this.view.animateScrollBy(velocityX / 3.0f, velocityY / 3.0f);
        this.view.invalidate();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // ZoomListener sets userScaled on any pinch, and after that long presses are ignored.
        if (!this.view.userScaled) {
            this.view.performLongClick();
            ImageViewTouch.onLongPressed();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        // Drags are ignored during a pinch and at a scale of exactly 1.0.
        if (this.view.scaleDetector.isInProgress() || this.view.getScale() == 1.0f) {
            return false;
        }
        // GestureDetector reports distance as previous minus current position, so negating it
        // moves the content with the finger.
        this.view.scrollBy(-distanceX, -distanceY);
        this.view.invalidate();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // performClick returns true when a click listener consumed the tap.
        if (this.view.performClick()) {
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
