/*
 * Callback interface whose single method receives a View.
 */
package com.mivorio.dev357842.app335751;

import android.view.View;

public interface ViewCallback {
    public void onView(View view);
}
