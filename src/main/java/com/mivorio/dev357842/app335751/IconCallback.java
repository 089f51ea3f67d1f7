package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;

/**
 * This interface provides a callback handle to notify the caller that an asynchronous task has
 * completed.  In this case the callback occurs when an icon has been loaded asynchronously.
 */
public interface IconCallback
{
	/**
	 * Run on the loader's handler thread, that way the icon can easily be placed where it
	 * needs to be.
	 * @param icon  Drawable object referencing the icon that was loaded.
	 */
	public void onIconLoaded(Drawable icon);
}
