/*
 * An AnimatedPanel that produces nothing. createView returns null and the layout id is 0. show,
 * shouldShow and onViewCreated each return false, so any caller that checks these results gets no
 * panel.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHeaderLayout extends AnimatedPanel {
	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean onViewCreated(View container) {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup parent, BannerPosition position) {
		return false;
	}

	@Override
	protected final boolean shouldShow() {
		return false;
	}
}
