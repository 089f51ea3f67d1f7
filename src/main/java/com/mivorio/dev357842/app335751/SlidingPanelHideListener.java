/*
 * An animation listener that sets its sliding panel to GONE when the animation ends, and ignores
 * start and repeat events.
 */
package com.mivorio.dev357842.app335751;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelHideListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
      // GONE, unlike INVISIBLE, also frees the space the panel took in the layout.
      this.panel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final SlidingPanel panel;

    SlidingPanelHideListener(SlidingPanel slidingPanel) {
      this.panel = slidingPanel;
    }
  }
