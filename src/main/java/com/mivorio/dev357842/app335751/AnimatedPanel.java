package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Base for panels that inflate their own layout into a target view and can slide out of place
 * after a delay.
 */
public abstract class AnimatedPanel {

	boolean attached = false;
	PanelHost host;

	/**
	 * Returns null when shouldShow is false, the inflater is null or inflation yields nothing. The
	 * result of onViewCreated is ignored.
	 */
	public View createView(LayoutInflater inf) {
		View content = null;
		int resId = getLayoutId();

		// Only do this if we're supposed to show content and have an inflater
		// present.
		if (shouldShow() && inf != null) {

			// Inflate the layout, and only pass it on if the view we got was not
			// null.
			content = inf.inflate(resId, null);
			if (content != null)
				onViewCreated(content);
		}

		return content;
	}

	// Override to supply the layout resource to inflate.
	protected abstract int getLayoutId();

	protected abstract boolean onViewCreated(View root);

	// Override to specify if this panel should be shown.
	protected abstract boolean shouldShow();

	protected void onAttach(Activity parentActivity) {
	}

	protected void onResume(Activity parentActivity) {
	}

	protected void onPause(Activity parentActivity) {
	}

	/**
	 * Returns true only when content was added to targetView. dir must not be null, because
	 * switching on a null enum throws. Any other direction adds the view without animating it.
	 */
	public boolean show(Activity parentActivity, ViewGroup targetView,
			BannerPosition dir) {
		boolean result = false;

		// If our required params are non-null, show ourselves.
		if (parentActivity != null && targetView != null) {
			// Create our content and attach it to the target view.
			View content = createView(parentActivity.getLayoutInflater());
			if (content != null) {
				targetView.addView(content);
				result = true;

				// Start animation to move banner up or down.
				switch (dir) {
				case UP:
					if (BannerSettings.isAnimationEnabled(parentActivity)) {
						// Create a delayed handler to trigger a banner
						// animation about 20 seconds from now.
						Handler handler = new Handler();
						// Moves the view by one full height of itself upward. It runs for 500 ms
						// with an accelerate factor of 1.0, a quadratic ease-in.
						TranslateAnimation animation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, -1.0f);
						animation.setDuration(500);
						animation.setInterpolator(new AccelerateInterpolator(
								1.0f));
						animation.setAnimationListener(new ViewAnimationListener(content));

						// Delay is 20000 ms, or 20 seconds. The Handler binds to the calling
						// thread's Looper, so show must run on a thread that has one.
						handler.postDelayed(new ViewAnimationRunnable(content,
								animation), 20000);
					}
					break;
				case DOWN:
					if (BannerSettings.isAnimationEnabled(parentActivity)) {
						// Create a delayed handler to trigger a banner
						// animation about 20 seconds from now.
						Handler handler = new Handler();
						// Mirror of UP: +1.0 moves the view one full height downward.
						TranslateAnimation animation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 1.0f);
						animation.setDuration(500);
						animation.setInterpolator(new AccelerateInterpolator(
								1.0f));
						animation.setAnimationListener(new ViewAnimationListener(content));

						handler.postDelayed(new ViewAnimationRunnable(content,
								animation), 20000);

					}
					break;
				}

			}
		}

		return result;
	}
}
