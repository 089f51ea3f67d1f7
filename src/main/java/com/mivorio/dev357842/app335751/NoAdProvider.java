/*
 * An AnimatedPanel that does nothing. It creates no view, never asks to be shown, refuses every
 * show request and reports layout id 0; each method only returns null, false or 0.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdProvider extends AnimatedPanel {
    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final boolean shouldShow() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup mainLayout, BannerPosition bannerPosition) {
        return false;
    }

    @Override
    protected final boolean onViewCreated(View adView) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }
}
