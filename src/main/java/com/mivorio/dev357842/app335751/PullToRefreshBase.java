/*
 * Builds pull-down-to-refresh as a vertical layout holding a header and a holder for the
 * subclass's refreshable view, with the whole layout padded so the header sits hidden above the
 * top. Touch handling moves through three states: PULL_TO_REFRESH while pulled less than the
 * header's height, RELEASE_TO_REFRESH beyond it, and REFRESHING after release until
 * onRefreshComplete. Subclasses supply the view through createRefreshableView, which the
 * constructor calls, and use isReadyForPull to say when a downward drag may be taken from it.
 * Scroll animations run as HeaderScroller posts on a handler, and starting a new one stops the
 * previous one.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A PullToRefreshHeader above a refreshable view. The header sits above the top edge; pulled down
 * past its height while the view is at its top and released, it shows its refreshing state and
 * the RefreshCallback runs until onRefreshComplete scrolls it away.
 */
public abstract class PullToRefreshBase extends LinearLayout implements PullToRefreshMarker {
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    final PullToRefreshHeader header;
    final FrameLayout holder;
    final View refreshableView;
    /**
     * Bound to the thread that builds this view, so HeaderScroller frames run there.
     */
    private final Handler handler = new Handler();
    private final int touchSlop;
    private final int headerHeight;
    /**
     * Only the touch methods and onRefreshComplete change this, and REFRESHING blocks new pulls
     * until onRefreshComplete.
     */
    int state = PULL_TO_REFRESH;
    private boolean beingDragged = false;
    /**
     * Y where the gesture went down; pullEvent measures the whole pull from here.
     */
    private float initialMotionY;
    private float lastMotionY;
    private RefreshCallback refreshCallback;
    private HeaderScroller headerScroller;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Direction 1 is a pull down, with the down arrow.
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
            context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
        header.showPullState();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        holder = new FrameLayout(context);
        // Runs inside this constructor, before any subclass field initializers, so an override
        // must not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        holder.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 lets the holder fill whatever height the header leaves.
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

        // A negative top padding of the header's height hides it above the top edge.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measured unbounded because nothing is laid out yet; a 60-pixel header, for example,
        // gives a top padding of -60.
        headerHeight = header.getMeasuredHeight();
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True while the refreshable view shows its top, so a pull down reveals the header.
     */
    protected abstract boolean isReadyForPull();

    public final void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Scrolls the header away and shows its pull state again. Does nothing unless refreshing.
     */
    public final void onRefreshComplete() {
        if (state == REFRESHING) {
            state = PULL_TO_REFRESH;
            header.showPullState();
            smoothScrollTo(0);
        }
    }

    /**
     * Negative values reveal the header; HeaderScroller calls this for every frame.
     */
    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    private void smoothScrollTo(int y) {
        if (headerScroller != null) {
            headerScroller.stop();
        }
        // When the scroll is already at the target, no animation is posted.
        if (getScrollY() != y) {
            headerScroller = new HeaderScroller(this, handler, getScrollY(), y);
            handler.post(headerScroller);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the view once it moves down past the touch slop.
                if (state != REFRESHING && isReadyForPull() && event.getY() - lastMotionY > touchSlop) {
                    lastMotionY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        // True makes this layout take the rest of the gesture, so later moves reach onTouchEvent
        // instead of the refreshable view.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the view did not take the touch, e.g. an empty list.
                initialMotionY = lastMotionY = event.getY();
                // Claiming the down only when at the top lets the following moves come here to
                // drive the pull.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING) {
                    return false;
                }
                beingDragged = true;
                lastMotionY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Without a callback, a release past the header's height just scrolls back, as a
                // short pull does.
                if (state == RELEASE_TO_REFRESH && refreshCallback != null) {
                    state = REFRESHING;
                    header.showRefreshingState();
                    // Stops with exactly the header showing, at scroll -headerHeight, for as long
                    // as the refresh lasts.
                    smoothScrollTo(-headerHeight);
                    refreshCallback.onRefresh();
                } else {
                    state = PULL_TO_REFRESH;
                    smoothScrollTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The header follows half the pulled distance; past its height it shows the release state.
     */
    private void pullEvent() {
        // Only downward motion counts, and it is halved: from Y 100 to Y 300 gives round(-200 / 2)
        // = -100, which passes a 60-pixel header and switches to the release state.
        int scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / 2.0F);
        setHeaderScroll(scroll);
        if (state == PULL_TO_REFRESH && -scroll > headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.showReleaseState();
        } else if (state == RELEASE_TO_REFRESH && -scroll <= headerHeight) {
            // Pulling back up to within the header's height returns to the pull state, and only
            // the arrow turns back.
            state = PULL_TO_REFRESH;
            header.rotateArrowToPull();
        }
    }
}
