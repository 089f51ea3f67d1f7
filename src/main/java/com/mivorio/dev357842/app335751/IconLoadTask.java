package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Loader implementation itself, operates as a separate thread.
 *
 */
final class IconLoadTask implements Runnable
{
	final IconLoader loader;

	IconLoadTask(IconLoader loader)
	{
		this.loader = loader;
	}

	/**
	 * Pulls requests off the queue and loads the resources specified until the queue is empty.
	 */
	@Override
	public final void run(){
		// Locks on the task itself, so at most one thread drains the queue at a time, even after a
		// replacement thread is started.
		synchronized(this)
		{
			// Remove an icon from the loader queue.  Stop the loop once the queue is empty.
			while (loader.queue.size() > 0)
			{
				// Requests are served first in, first out.
				IconRequest r = (IconRequest)loader.queue.remove(0);
				if (r != null)
				{
					// A cache hit posts CachedIconDelivery, which reads the cache again on the
					// handler thread instead of carrying this drawable.
					if (loader.cache.contains(r.position) && (loader.cache.get(r.position) != null))
					{
						// If this is a cached icon, send it right away, there's no point
						// re-loading the icon.
						loader.handler.post(new CachedIconDelivery(this, r));
					}
					else if (r != null)
					{
						// Retrieve the context from the weak reference, if present, so we can load
						// the icon.
						Context context = null;
						if (loader.contextRef != null)
						{
							context = (Context)loader.contextRef.get();
						}

						// Retrieve the icon array from the weak reference, if present, so we can
						// load icons out of it.
						TypedArray icons = null;
						if (loader.iconsRef != null)
						{
							icons = (TypedArray)loader.iconsRef.get();
						}

						// If we couldn't get icons, attempt to re-load and see if that works.
						if ((icons == null) && (context != null))
						{
							// reloadIcons recycles the old array first. The weak reference is
							// re-read because the reload may still leave no array.
							loader.reloadIcons(context.getResources());
							if (loader.iconsRef != null)
							{
								icons = (TypedArray)loader.iconsRef.get();
							}
						}

						// If we've got a context and a valid icon index, load the resource, and
						// then post it back to the client.  If we can't do that, skip it.
						if ((context != null) && (icons != null) && (r != null) && (r.position >= 0) && (r.position < 0xFFFFFF) && (r.position < icons.length()))
						{
							// Load the drawable referenced, cache it and post it back to the
							// client.
							try
							{
								// On a missing resource or a failed range check, the request is
								// dropped and its callback is never called.
								Drawable d = icons.getDrawable(r.position);
								if (d != null)
								{
									// Cached before posting, so a later getView for this position
									// finds it without queueing again.
									loader.cache.put(r.position, d);
									loader.handler.post(new IconDelivery(this, r, d));
								}
							}
							catch(Resources.NotFoundException e)
							{
								// Just skip the load in the event of an exception.
							}
						}
					}
				}
			}
		}
	}
}
