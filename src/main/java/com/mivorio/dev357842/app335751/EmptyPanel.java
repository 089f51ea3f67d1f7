/*
 * An AnimatedPanel whose layout id is 0 and whose createView gives null, so show and shouldShow
 * both answer false and no view is built.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every method returns a constant, so this panel keeps no state of its own.
 */
public final class EmptyPanel extends AnimatedPanel {
  @Override
  protected final int getLayoutId() {
    return 0;
  }

  @Override
  public final View createView(LayoutInflater inflater) {
    return null;
  }

  @Override
  protected final boolean onViewCreated(View view) {
    return false;
  }

  @Override
  public final boolean show(Activity activity, ViewGroup root,
      BannerPosition position) {
    return false;
  }

  @Override
  protected final boolean shouldShow() {
    return false;
  }
}
