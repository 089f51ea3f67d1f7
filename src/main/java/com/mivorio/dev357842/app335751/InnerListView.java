/*
 * A ListView whose setEmptyView forwards to its PullToRefreshListView owner. onView is the way to
 * reach ListView's own setEmptyView, which that override hides.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerListView
        extends ListView
        implements ViewCallback {
    final PullToRefreshListView owner;

    public InnerListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public final void onView(View view) {
        super.setEmptyView(view);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyView(View emptyView) {
        owner.setEmptyView(emptyView);
    }
}
