/*
 * Checks the zooming image view, its two-pointer tracker, the fling listener and the bitmap
 * sample-size helper under Robolectric. Each test builds MotionEvents by hand with event(), which
 * keeps a running clock so events arrive in time order, and send() feeds them to the view. shown()
 * maps the bitmap's 200 × 100 bounds through the image matrix, so assertions read where the
 * picture sits on screen. Work posted to the main looper, such as the fling, runs only when a test
 * idles it.
 */
package com.mivorio.dev357842.app335751;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    /**
     * Pointer-down and pointer-up for the pointer at index 1, made by placing that index in the
     * action's pointer-index bits.
     */
    private static final int SECOND_DOWN = ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private ImageViewTouch view;
    private long time;

    @Before
    public void showImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageViewTouch(activity);
        // 200 x 100 fitted into 400 x 400: shown 400 x 200, centred.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        view.layout(0, 0, 400, 400);
        time = SystemClock.uptimeMillis();
    }

    @Test
    public void doubleTapZoomsAndFlingPans() {
        doubleTap();
        assertEquals(2.0f, view.getScale(), 0.01f);
        // Worked: the fitted image spans x 0–400 and y 100–300. Doubling about the tap at (200,
        // 200) gives left 200 − 2 × 200 = −200 and top 200 − 2 × 100 = 0.
        assertEquals(-200, shown().left, 1);
        // A quick drag to the left: the drag pans 100, the fling pins the right edge to the view's.
        send(ACTION_DOWN, 300, 200);
        send(ACTION_MOVE, 250, 200);
        send(ACTION_MOVE, 200, 200);
        send(ACTION_UP, 200, 200);
        // The right edge starts at −200 + 800 = 600, and the 100-pixel drag moves it to 500 before
        // any fling frame runs.
        assertEquals(500, shown().right, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, shown().right, 1);
        assertEquals(0, shown().top, 1);
    }

    @Test
    public void pinchAndDoubleTapStayWithinZoomLimits() {
        send(ACTION_DOWN, 150, 200);
        // Spans: the pair starts 100 apart, then 200 (scale 2), then 400 (asks for 4, held at 3),
        // then 20 (asks for 0.2, held at 0.9).
        send(SECOND_DOWN, 150, 200, 250, 200);
        send(ACTION_MOVE, 100, 200, 300, 200);
        assertEquals(2.0f, view.getScale(), 0.01f);
        send(ACTION_MOVE, 0, 200, 400, 200);
        assertEquals(3.0f, view.getScale(), 0.01f);
        send(ACTION_MOVE, 190, 200, 210, 200);
        assertEquals(0.9f, view.getScale(), 0.01f);
        send(SECOND_UP, 190, 200, 210, 200);
        send(ACTION_UP, 190, 200);
        assertTrue(view.userScaled);
        // At 0.9 the image is narrower than the view and sits centred horizontally.
        assertEquals(200, shown().centerX(), 1);
        doubleTap();
        // Double-tap doubles 0.9 to 1.8, then caps 3.6 at 3, and from the maximum goes back to 1.
        assertEquals(1.8f, view.getScale(), 0.01f);
        doubleTap();
        assertEquals(3.0f, view.getScale(), 0.01f);
        doubleTap();
        assertEquals(1.0f, view.getScale(), 0.01f);
    }

    @Test
    public void trackerReportsSpansAndFocusOfTwoPointersOnly() {
        List<float[]> seen = new ArrayList<>();
        MultiTouchTracker tracker = new MultiTouchTracker(view.getContext(), t ->
                seen.add(new float[] {t.getPreviousSpan(), t.getCurrentSpan(), t.focusX, t.focusY}));
        tracker.onTouchEvent(event(ACTION_DOWN, 100, 100));
        tracker.onTouchEvent(event(SECOND_DOWN, 100, 100, 130, 140));
        assertTrue(tracker.isInProgress());
        tracker.onTouchEvent(event(ACTION_MOVE, 100, 100, 160, 180));
        // Worked: the span from (100, 100) to (130, 140) is 50 and to (160, 180) is 100. The focus
        // is the midpoint, (130, 140).
        assertArrayEquals(new float[] {50, 100, 130, 140}, seen.get(0), 0.01f);
        // After a pointer lifts, one-pointer moves are no scale and the next pair starts afresh.
        tracker.onTouchEvent(event(SECOND_UP, 100, 100, 160, 180));
        tracker.onTouchEvent(event(ACTION_MOVE, 90, 100));
        tracker.onTouchEvent(event(SECOND_DOWN, 90, 100, 90, 130));
        tracker.onTouchEvent(event(ACTION_MOVE, 90, 100, 90, 160));
        // The one-pointer move and the second pointer-down add no report. The new pair's span
        // grows from 30 to 60 about the focus (90, 130).
        assertEquals(2, seen.size());
        assertArrayEquals(new float[] {30, 60, 90, 130}, seen.get(1), 0.01f);
        tracker.onTouchEvent(event(ACTION_UP, 90, 100));
        assertFalse(tracker.isInProgress());
    }

    @Test
    public void flingWithoutItsDownEventIsIgnored() {
        // A null first event stands for a fling whose down event is missing, and the listener
        // answers false instead of panning.
        assertFalse(new TouchGestureListener(view).onFling(null, event(ACTION_UP, 200, 200), 1500, 0));
    }

    @Test
    public void sampleSizeKeepsWithinTextureLimitAndTarget() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds fields are filled, so the helper works from the source size alone and
        // decodes nothing.
        options.outWidth = 3000;
        options.outHeight = 2000;
        assertEquals(4, BitmapSampler.computeSampleSize(options, 4096, 4096));
        assertEquals(8, BitmapSampler.computeSampleSize(options, 500, 500));
    }

    private void doubleTap() {
        send(ACTION_DOWN, 200, 200);
        send(ACTION_UP, 200, 200);
        // The two taps are about 100 ms apart, inside the platform's double-tap window. The 1000
        // ms added afterwards keeps the next call's taps apart from these.
        time += 100;
        send(ACTION_DOWN, 200, 200);
        send(ACTION_UP, 200, 200);
        // Idling lets whatever the double tap posted to the main looper finish before the caller
        // reads the scale.
        shadowOf(Looper.getMainLooper()).idle();
        time += 1000;
    }

    private RectF shown() {
        RectF rect = new RectF(0, 0, 200, 100);
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    private void send(int action, float... xy) {
        view.onTouchEvent(event(action, xy));
    }

    private MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so the pointer at index 1 in SECOND_DOWN is the
            // second x, y pair.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Each event comes 10 ms after the last, and its down time equals its event time.
        time += 10;
        // The trailing arguments are meta state 0, button state 0, precision 1 × 1, device 0, edge
        // flags 0, source 0 and flags 0.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
