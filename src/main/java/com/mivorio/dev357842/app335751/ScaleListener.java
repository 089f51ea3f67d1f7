package com.mivorio.dev357842.app335751;

/**
 * Listener that receives a {@link MultiTouchTracker} with the current gesture state.
 */
public interface ScaleListener
{
	/**
	 * @param motiontracker The parameters for the scale - center points, pinch distance, etc.
	 * @return A boolean result for the event.
	 */
	public boolean onScale(MultiTouchTracker motiontracker);
	
}
