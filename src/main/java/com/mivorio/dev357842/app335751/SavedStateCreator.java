/*
 * A Parcelable creator that rebuilds SlidingPanel.SavedState from a parcel and allocates typed
 * arrays of it for Android's state restore.
 */
package com.mivorio.dev357842.app335751;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SlidingPanel.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SlidingPanel.SavedState[i];
    }
}
