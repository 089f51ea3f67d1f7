package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;

/**
 * Provides a cache interface to store icons.
 */
public interface IconCache
{
	/**
	 * Get a drawable out of the cache, if present, based on its ID.
	 * @param id  ID of the drawable to get.
	 * @return The drawable (or null if it was not found).
	 */
	public Drawable get(int id);

	/**
	 * Put a drawable into the cache.  It should be done using the position as ID, so the same icon
	 * won't be put in the cache twice.
	 * @param id  ID of the drawable to put.
	 * @param drawable The drawable object itself to place in the cache.
	 */
    public void put(int id, Drawable drawable);

    /**
     * Check to see if a key is present in the cache.
     * @param id  ID of the drawable to look for.
     * @return True if it's in the cache, false if not.
     */
    public boolean contains(int id);

}
