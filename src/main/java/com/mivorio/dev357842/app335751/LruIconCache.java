package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

/**
 * Icon cache that uses Picasso's LRU cache implementation.  This maintains the cache as bitmaps.
 * Whenever a drawable is passed in, it's converted to a bitmap before being put in the cache.
 */
public final class LruIconCache implements IconCache
{
	/**
	 * Held weakly so the cache does not keep the context alive. Once the context is collected, get
	 * returns null even for bitmaps still in the cache.
	 */
	private WeakReference contextRef = null;

	/**
	 * Internally stores the app-wide icon cache.
	 */
	private final LruCache cache;

	/**
	 * Constructor.
	 * @param context
	 */
	public LruIconCache(Context context) {
		cache = new LruCache(context);
		contextRef = new WeakReference(context);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev357842.app335751.IconCache#get(int)
	 */
	@Override
	public final Drawable get(int id) {
		Drawable result = null;

		// Keys are the ID as a decimal string, so 12 is stored under "12". put and contains use
		// the same form.
		Bitmap bitmap = cache.get(Integer.toString(id));
		Context context = null;
		Resources res = null;
		if (contextRef != null)
		{
			context = (Context)contextRef.get();
			if (context != null)
			{
				res = context.getResources();
			}
		}
		// Returns null if either the bitmap or the resources are missing. Each hit wraps the
		// bitmap in a new BitmapDrawable.
		if ((bitmap != null) && (res != null))
		{
			result = new BitmapDrawable(res, bitmap);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev357842.app335751.IconCache#put(int, android.graphics.drawable.Drawable)
	 */
	@Override
	public final void put(int id, Drawable drawable) {
		Bitmap bitmap = null;
		// A BitmapDrawable's own bitmap is stored without redrawing. The drawable must be
		// non-null, since the other branch dereferences it.
		if (drawable instanceof BitmapDrawable)
		{
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		}
		else
		{
			// Drawables with no intrinsic size report -1 and are drawn at least 1x1, because
			// createBitmap rejects zero or negative dimensions.
			int width = drawable.getIntrinsicWidth();
			if (width <= 0) width = 1;
			int height = drawable.getIntrinsicHeight();
			if (height <= 0) height = 1;
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		if (bitmap != null) {
			cache.set(Integer.toString(id), bitmap);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivorio.dev357842.app335751.IconCache#contains(int)
	 */
	@Override
	public final boolean contains(int id) {
		return (cache.get(Integer.toString(id)) != null);
	}

}
