package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;

/**
 * Runnable to deliver a loaded and cached icon back to the requester.
 */
final class IconDelivery implements Runnable
{
	final IconLoadTask task;
	final IconRequest request;
	final Drawable drawable;
	IconDelivery(IconLoadTask task, IconRequest request, Drawable drawable)
	{
		this.task = task;
		this.request = request;
		this.drawable = drawable;
	}

	/**
	 * Runs on the handler's thread. A request without a callback is dropped.
	 */
	@Override
	public final void run() {
		if (request.callback != null)
		{
			request.callback.onIconLoaded(drawable);
		}
	}
}
