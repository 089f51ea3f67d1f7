/*
 * Exercises the pull-to-refresh list with 40 plain rows in an 800-pixel-high layout. Drags sent
 * through dispatchTouchEvent move the header and change its label, and a pull released far enough
 * calls the refresh callback once. onRefreshComplete then resets the label and scrolls the header
 * away. The header scroll is timed by the wall clock, so finishScroll() sleeps as well as idling
 * the looper. layout() and drag() are also used by RSSFeedActivityTest.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    PullToRefreshListView view;
    /**
     * Counts calls to the refresh callback set in setUp.
     */
    int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new PullToRefreshListView(activity, null);
        view.setRefreshCallback(() -> refreshes++);
        // Forty rows overflow the 800-pixel height, so the list can be scrolled away from its top,
        // as listScrolledDownIsNotPulled needs.
        String[] items = new String[40];
        java.util.Arrays.fill(items, "item");
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(view);
        layout(view);
    }

    static void layout(View view) {
        // EXACTLY specs pin the view to 480 × 800 whatever its content asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Presses at y 100, moves down by each distance in turn, and lifts at the last one. */
    static void drag(View view, int... distances) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int d : distances) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + d, 0));
        }
        // distances must not be empty, because the lift happens where the last move ended.
        int last = distances[distances.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + last, 0));
    }

    /** Lets HeaderScroller's frames, timed by the wall clock, reach their end. */
    static void finishScroll() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    String label() {
        return ((TextView) view.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    @Test
    public void pullPastHeaderRefreshesUntilComplete() throws Exception {
        // Twice the header height plus 40 is the pull every test here treats as long enough to
        // refresh.
        int pull = 2 * view.header.getHeight() + 40;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 130, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + pull, 0));
        assertEquals("Release to refresh…", label());
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + pull, 0));
        assertEquals("Loading…", label());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        assertEquals(1, refreshes);
        finishScroll();
        // While loading, the header stays shown: the view rests scrolled up by exactly the header
        // height.
        assertEquals(-view.header.getHeight(), view.getScrollY());

        view.onRefreshComplete();
        assertEquals("Pull down to refresh…", label());
        assertEquals(View.GONE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        finishScroll();
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void shortPullOrPullBackDoesNotRefresh() throws Exception {
        int height = view.header.getHeight();
        // A pull of exactly one header height is not enough to refresh.
        drag(view, 30, height);
        assertEquals(0, refreshes);
        // Pulling past that distance and back to one header height returns the label to its pulled
        // state, and lifting there refreshes nothing.
        drag(view, 30, 2 * height + 40, height);
        assertEquals("Pull down to refresh…", label());
        assertEquals(0, refreshes);
        finishScroll();
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void listScrolledDownIsNotPulled() {
        ListView list = view.getRefreshableView();
        // setSelection takes effect at the next layout, hence the second layout call before
        // reading the first visible position.
        list.setSelection(20);
        layout(view);
        assertEquals(20, list.getFirstVisiblePosition());
        // With the list away from its top, the same long drag neither scrolls the header nor
        // refreshes.
        drag(view, 30, 2 * view.header.getHeight() + 40);
        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());
    }
}
