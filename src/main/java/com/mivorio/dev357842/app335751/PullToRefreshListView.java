/*
 * Puts a ListView into the pull-to-refresh layout. The base constructor calls
 * createRefreshableView, which builds an InnerListView from the same attributes. isReadyForPull
 * allows a pull only while the list is scrolled to its very top.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh list: getRefreshableView is the ListView that takes the adapter.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        InnerListView listView = new InnerListView(this, context, attrs);
        // The list got this view's attributes; its own id keeps the two apart.
        listView.setId(android.R.id.list);
        return listView;
    }

    public final ListView getRefreshableView() {
        return (ListView) refreshableView;
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        View first = listView.getChildAt(0);
        // A list with no children counts as at the top, so an empty list can be pulled. Otherwise
        // the first row must be wholly shown, and a top of -5 after a small scroll blocks the
        // pull.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    /**
     * Shows the empty view in the list's place, whether the list or its owner was asked.
     */
    public final void setEmptyView(View emptyView) {
        // A view can have only one parent, so it is detached from any earlier one before the
        // holder takes it.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        holder.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((InnerListView) refreshableView).onView(emptyView);
    }
}
