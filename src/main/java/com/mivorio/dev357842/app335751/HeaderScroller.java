/*
 * Moves the pull-to-refresh header from startY to endY over 190 ms. It reposts itself on the
 * handler every 16 ms and passes each interpolated offset to PullToRefreshBase.setHeaderScroll.
 * The first run only records the start time and scrolls nothing. stop() clears the running flag
 * and removes any pending post.
 */
package com.mivorio.dev357842.app335751;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    final PullToRefreshBase pullToRefresh;
    private final int startY;
    private final int endY;
    private final Handler handler;
    private final Interpolator interpolator;
    private long startTime = -1L;
    private int currentY = -1;
    private boolean running = true;

    public HeaderScroller(PullToRefreshBase pullToRefresh, Handler handler, int startY, int endY) {
        this.pullToRefresh = pullToRefresh;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();

            // Progress scaled to 0..1000 over a 190 ms scroll.
            long timeElapsed = now - startTime;
            timeElapsed = timeElapsed * 1000L / 190L;
            timeElapsed = Math.max(Math.min(timeElapsed, 1000L), 0L);

            float f = interpolator.getInterpolation((float) timeElapsed / 1000.0F);
            // Example: at 95 ms the progress is 500 and the ease curve gives 0.5. With startY -100
            // and endY 0, t is round(0.5 * -100) = -50, so currentY is -50.
            int t = Math.round(f * (startY - endY));

            currentY = (startY - t);
            pullToRefresh.setHeaderScroll(currentY);
        }

        // Once the clamped progress reaches 1000, f is 1 and currentY equals endY exactly, which
        // ends the reposting.
        if ((running) && (endY != currentY)) {
            handler.postDelayed(this, 16L);
        }
    }
}
