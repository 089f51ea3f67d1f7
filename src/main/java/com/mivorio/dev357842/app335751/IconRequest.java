/*
 * One queued icon load: the row position and the callback receiving it.
 */
package com.mivorio.dev357842.app335751;

final class IconRequest
{
	final IconLoader loader;
    public int position;
    public IconCallback callback;

    IconRequest(IconLoader loader)
    {
    	this.loader = loader;
    }
}
