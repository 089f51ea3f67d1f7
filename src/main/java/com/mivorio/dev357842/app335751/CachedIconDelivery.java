/*
 * Runs on the loader's handler to hand an already cached icon to a request's callback.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;

/**
 * Runnable to deliver a cached icon back to the client.
 */
final class CachedIconDelivery implements Runnable
{
	final IconLoadTask task;
	final IconRequest request;
	CachedIconDelivery(IconLoadTask task, IconRequest request)
	{
		this.task = task;
		this.request = request;
	}

	@Override
	public final void run() {
		if (request.callback != null)
		{
			// The icon is read at run time, so nothing is delivered if the entry has since gone.
			Drawable drawable = task.loader.cache.get(request.position);
			if (drawable != null)
			{
				request.callback.onIconLoaded(drawable);
			}
		}
	}
}
