/*
 * An InterstitialController variant that reports nothing available, refuses every activity and
 * loads nothing.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;

public final class NoOpContentRefresher extends InterstitialController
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
