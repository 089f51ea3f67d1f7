/*
 * An InterstitialController whose availability and show checks both return false and whose loadAd
 * does nothing.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;

public final class NoOpActivityRefresher extends InterstitialController
{
    @Override
    protected final boolean isAdAvailable()
    {
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity)
    {
        return false;
    }

    @Override
    protected final void loadAd()
    {
    }
}
