/*
 * Caches a tweet row's child views so TweetAdapter finds them once, at inflation, and reuses them
 * when the row is recycled.
 */
package com.mivorio.dev357842.app335751;

import android.widget.ImageView;
import android.widget.TextView;

final class TweetViewHolder {
	TextView nameView = null;
	TextView screenNameView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbnailView = null; 
	int position = 0;
}
