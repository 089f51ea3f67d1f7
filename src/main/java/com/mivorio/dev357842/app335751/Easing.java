package com.mivorio.dev357842.app335751;

/**
 * Easing function.
 *
 */
public final class Easing
{
	/**
	 * With t = currentTime / duration - 1, this returns change * (t^3 + 1). That gives 0 at time 0
	 * and change at duration. Halfway, t = -0.5 gives 0.875 * change.
	 */
	public static float easeOutCubic(float currentTime, float change, float duration) {
		// Cubic ease-out starting at zero.
		// currentTime: current time, change: change in value, duration: duration
		float t = currentTime / duration - 1;
		return (t * (t * t) + 1) * change + 0;
	}
}
