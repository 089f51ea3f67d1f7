package com.mivorio.dev357842.app335751;

/**
 * Default scale listener that returns true for every event.
 */
public class DefaultScaleListener implements ScaleListener {
	public DefaultScaleListener()
	{
		
	}

	/**
	 * Consumes every scale event by returning true and has no other effect.
	 */
	@Override
	public boolean onScale(MultiTouchTracker motiontracker) {
		return true;
	}
}
