/*
 * Holds a dashboard row's title, subtitle and thumbnail views, stored as the row's tag.
 */
package com.mivorio.dev357842.app335751;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView titleView = null;
	TextView subtitleView = null;
	ImageView thumbnailView = null;
	int position = 0;
}
