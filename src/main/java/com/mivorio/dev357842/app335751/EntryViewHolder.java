/*
 * Holds one list item's child views and the id of the entry bound to it. EntryListAdapter stores
 * it as the view's tag.
 */
package com.mivorio.dev357842.app335751;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {
    TextView titleView = null;
    TextView summaryView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    int entryId = 0;

    protected EntryViewHolder() {
    }
}
