/*
 * Adds touch input to ImageViewTouchBase. Every touch event goes to a GestureDetector and to a
 * MultiTouchTracker, whose listeners receive this view and call back into nextDoubleTapScale,
 * animateZoomTo and animateScrollBy. The animations run as runnables posted to the base class's
 * handler.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zoomable image view: double tap zooms in steps and back out, a pinch scales, drag and fling
 * pan, and long press and click reach the view's listeners.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    // The scale a pinch multiplies, which is the target of the last zoom.
    float currentScaleFactor = 1.0f;
    boolean userScaled;
    // 1 while double taps zoom in, -1 when the next one zooms back out.
    int zoomDirection = 1;
    final MultiTouchTracker scaleDetector;
    final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new MultiTouchTracker(context, new ZoomListener(this));
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap resets the base zoom matrix, so the pinch scale starts again from 1.
        currentScaleFactor = 1.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures first, so the lift that ends a pinch still sees it in progress and is no fling.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Always consumes the event, so this view receives the rest of every gesture.
        return true;
    }

    /**
     * Doubles the scale until it reaches maxZoom; the double tap after that goes back to 1.
     */
    float nextDoubleTapScale(float scale, float maxZoom) {
        // With maxZoom 3, taps go 1 to 2, then 2 to 4, which flips the direction because 4 >= 3,
        // and the next tap returns 1.
        if (zoomDirection == 1 && scale < maxZoom) {
            if (scale * 2 >= maxZoom) {
                zoomDirection = -1;
            }
            return scale * 2;
        }
        zoomDirection = 1;
        return 1.0f;
    }

    void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
        float startScale = getScale();
        // Passes the change in scale per millisecond: going from 1 to 3 over 300 ms passes 2 /
        // 300.
        handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startScale,
                (scale - startScale) / durationMs, centerX, centerY));
    }

    void animateScrollBy(float dx, float dy) {
        handler.post(new ScrollAnimation(this, System.currentTimeMillis(), dx, dy));
    }

    static void onLongPressed() {
        Log.d("ImageViewTouch", "long press");
    }
}
