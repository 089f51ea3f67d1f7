/*
 * A callback with a single onRefresh method, for code that reacts to a refresh.
 */
package com.mivorio.dev357842.app335751;

public interface RefreshCallback {
	void onRefresh();
}
