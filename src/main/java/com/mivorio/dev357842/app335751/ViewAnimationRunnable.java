/*
 * Wraps a view and an animation in a Runnable so the start can be posted to run later. Unlike
 * ViewAnimationListener, it holds the view strongly until then.
 */
package com.mivorio.dev357842.app335751;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the animation on the view when run.
 */
final class ViewAnimationRunnable implements Runnable {
    final View view;
    final Animation animation;

    ViewAnimationRunnable(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        view.startAnimation(animation);
    }
}
