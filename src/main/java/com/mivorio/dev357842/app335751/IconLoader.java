package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Main loader controller class.  Controls the loader thread and a queue for incoming
 * requests.
 */
public final class IconLoader
{	
	/**
	 * Main cache of icons.
	 */
	final IconCache cache;

	/**
	 * Queue of icon requests to fetch.
	 */
	final ArrayList queue;

	/**
	 * Runnable object to perform asynchronous loading actions.
	 */
	final IconLoadTask loaderTask = new IconLoadTask(this);

	/**
	 * Handler for loader posting.  This is automatically associated with the thread the object
	 * was created on.
	 */
	final Handler handler = new Handler();

	/**
	 * Weak reference to a context object, used to reload the icons when they have been
	 * discarded.
	 */
	WeakReference contextRef = null;

	/**
	 * Weak reference to a TypedArray.
	 */
	WeakReference iconsRef = null;

	/**
	 * Resource ID of the icon array we should be pulling from, so we can re-load the icons from
	 * scratch next time a context is provided.
	 */
	private int iconsResId = 0;

	/**
	 * Loader thread, started when requests are queued and replaced once it has terminated.
	 */
	Thread thread = null;

	/**
	 * Constructor.  Creates the loader thread; it is started once requests come in.
	 * @param cache  The {@link IconCache} to use.
	 * @param context  Context to obtain resources.
	 */
	IconLoader(IconCache cache, Context context)
	{
		this.cache = cache;
		queue = new ArrayList();
		// Created but not started here. getView starts it while NEW and replaces it once
		// TERMINATED, because a Java Thread can only be started once.
		thread = new Thread(loaderTask);

		// Save icon resource ID for later use.
		iconsResId = R.array.activity_icons;

		// Hold on to the context so we don't have to re-acquire it when we need to load icons.
		contextRef = new WeakReference(context);
		// The array is held only weakly. If it has been collected, IconLoadTask calls reloadIcons
		// with the context's resources, which uses iconsResId to obtain it again.
		Resources res = context.getResources();
		if (res != null)
		{
			iconsRef = new WeakReference(res.obtainTypedArray(R.array.activity_icons));
		}
	}

	/**
	 * Recycle loaded icons, call when done with the loader.
	 */
	public final void recycleIcons() {
		// Does nothing when no array was obtained or it has already been collected.
		if (iconsRef != null)
		{
			TypedArray a = (TypedArray)iconsRef.get();
			if (a != null)
			{
				a.recycle();
			}
		}
	}

	/**
	 * Reload icons from a possibly different Resources object.  Call this whenever your resources
	 * change any time after you create the loader.
	 * @param res
	 */
	public final void reloadIcons(Resources res) {
		// If we already had an icon array, recycle it.
		recycleIcons();

		// If a non-null Resources object was provided, get the icons we need.
		if (res != null)
		{
			// The previous array was recycled above, so only this new array is reachable through
			// iconsRef.
			iconsRef = new WeakReference(res.obtainTypedArray(iconsResId));
		}
	}
}
