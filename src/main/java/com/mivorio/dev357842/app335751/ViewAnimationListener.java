/*
 * Animation listener that acts only when the animation ends, applying a fixed visibility to a
 * weakly held view; start and repeat events do nothing.
 */
package com.mivorio.dev357842.app335751;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Sets the view to GONE when the animation ends. The weak reference lets the view be collected
 * meanwhile, and then nothing happens.
 */
final class ViewAnimationListener implements Animation.AnimationListener {
    final WeakReference viewRef;
    final int visibility;
    
    public ViewAnimationListener(View view) {
      viewRef = new WeakReference(view);
      // Always GONE, since the field is final and this is the only constructor.
      visibility = View.GONE;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
      View view = (View) viewRef.get();
      if (view != null) {
        view.setVisibility(visibility);
      }
    }
  }
