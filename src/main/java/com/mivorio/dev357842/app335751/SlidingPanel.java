/*
 * Toggles a LinearLayout between open and closed by sliding it vertically by its own height over
 * 500 ms. close() ends in the hidden state through SlidingPanelHideListener, and open() makes the
 * panel visible before sliding it back. The opened flag is the shared state: both methods set it
 * before animating, and onSaveInstanceState copies it into SavedState. onRestoreInstanceState puts
 * it back and applies the matching visibility at once, with no animation.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides down out of sight, ending GONE, and back up, and remembers whether it is
 * open when its activity is recreated (it needs an id for that).
 */
public class SlidingPanel extends LinearLayout {
    /**
     * Starts true, so a panel that was never toggled is saved as open.
     */
    boolean opened = true;

    public SlidingPanel(Context context) {
        super(context);
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        // Set before the animation starts, so state saved mid-slide already records closed.
        opened = false;
        Animation animation = slide(0.0f, 1.0f);
        animation.setAnimationListener(new SlidingPanelHideListener(this));
        startAnimation(animation);
    }

    public void open() {
        opened = true;
        // A GONE view draws nothing, so it is made visible before it slides in from one height
        // below.
        setVisibility(VISIBLE);
        startAnimation(slide(1.0f, 0.0f));
    }

    // Moves the panel between fromY and toY of its own height in 500 ms.
    private static Animation slide(float fromY, float toY) {
        // Both X values are 0, so only Y moves. For a 200 px panel, slide(0, 1) ends 200 px lower.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.opened = opened;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        opened = saved.opened;
        setVisibility(opened ? VISIBLE : GONE);
    }

    public static final class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        boolean opened;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read after super(in), in the same order writeToParcel writes: the super state first,
            // then 1 for open or 0 for closed.
            opened = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(opened ? 1 : 0);
        }
    }
}
