package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * computeDeltas needs prevEvent set, and both events must carry at least two pointers, or getX(1)
 * throws.
 */
public final class MultiTouchTracker {
	/**
	 * This class tracks two-pointer scaling data from multitouch events.
	 * <p>
	 * Note that the methods in this class expect the event stream to include any coordinate system
	 * transforms so that the multi-touch events look as if they occured within our window's
	 * coordinate system.
	 */
	float focusX;
	float focusY;
	boolean inProgress;
	long timeDelta;
	float spanAngle;
	float pressureSum;
	float prevPressureSum;

	float edgeSlop;
	boolean ready;

	MotionEvent prevEvent;
	Context context;
	ScaleListener listener; 
	private float previousSpan;
	private float currentSpan;
	private float currentSpanX;
	private float currentSpanY;
	private float spanX;
	private float spanY;
	private MotionEvent lastEvent;

	float lastX;
	float lastY;

	public MultiTouchTracker(Context context, ScaleListener listener)
	{
		// Cache configuration object that we can use to get things like slop.
		ViewConfiguration config = ViewConfiguration.get(context);

		this.context = context;
		this.listener = listener;

		// Set edge slop.
		edgeSlop = config.getScaledEdgeSlop();
	}

	static float getFocusX(MotionEvent event)
	{
		float offset = event.getRawX() - event.getX();
		return offset + event.getX(1);
	}

	static float getFocusY(MotionEvent event)
	{
		float offset = event.getRawY() - event.getY();
		return offset + event.getY(1);
	}

	/**
	 * Reset this detector.
	 */
	final void reset()
	{
		if (prevEvent != null)
		{
			prevEvent.recycle();
			prevEvent = null;
		}
		if (lastEvent != null)
		{
			lastEvent.recycle();
			lastEvent = null;
		}

		ready = false;
		inProgress = false;
	}

	public final boolean isInProgress()
	{
		return inProgress;
	}

	/**
	 * Takes the view's touch events: a second pointer starts a gesture, each move of two pointers
	 * goes to the listener, and the gesture ends when the last pointer lifts.
	 */
	public final boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			reset();
		else if (action == MotionEvent.ACTION_POINTER_UP)
			// Pointer indices shift, so the next two-pointer event starts afresh.
			ready = false;
		else if (event.getPointerCount() > 1)
		{
			inProgress = true;
			if (ready && action == MotionEvent.ACTION_MOVE)
			{
				computeDeltas(event);
				listener.onScale(this);
			}
			if (prevEvent != null)
				prevEvent.recycle();
			prevEvent = MotionEvent.obtain(event);
			ready = true;
		}
		return true;
	}

	/**
	 * Get the current distance between the two pointers.
	 */
	public final float getCurrentSpan()
	{
		// -1 marks the span as stale after computeDeltas. It is computed once and cached, so spans
		// of 3 and 4 give 5.
		if (currentSpan == -1.0F)
		{
			float dx = currentSpanX;
			float dy = currentSpanY;
			currentSpan = (float)Math.sqrt(dx * dx + dy * dy);
		}
		return currentSpan;
	}

	/**
	 * Get the previous distance between the two pointers.
	 */
	public final float getPreviousSpan()
	{
		if (previousSpan == -1.0F)
		{
			float dx = spanX;
			float dy = spanY;
			previousSpan = (float)Math.sqrt(dx * dx + dy * dy);
		}
		return previousSpan;
	}


	final void computeDeltas(MotionEvent motionevent)
	{
		if (lastEvent != null)
			lastEvent.recycle();
		// A copy is kept because the passed event may be reused after dispatch. The old copy is
		// recycled back to the pool.
		lastEvent = MotionEvent.obtain(motionevent);
		currentSpan = -1.0F;
		previousSpan = -1.0F;
		spanAngle = -1.0F;
		MotionEvent prevEvent = this.prevEvent;
		float prevX0 = prevEvent.getX(0);
		float prevY0 = prevEvent.getY(0);
		float prevX1 = prevEvent.getX(1);
		float prevY1 = prevEvent.getY(1);
		float x0 = motionevent.getX(0);
		float y0 = motionevent.getY(0);
		float x1 = motionevent.getX(1);
		float y1 = motionevent.getY(1);
		float dx = x1 - x0;
		float dy = y1 - y0;
		spanX = prevX1 - prevX0;
		spanY = prevY1 - prevY0;
		currentSpanX = dx;
		currentSpanY = dy;
		// The focus is the midpoint of the two pointers: x0 = 100 and x1 = 300 give 200.
		focusX = x0 + 0.5F * dx;
		focusY = y0 + 0.5F * dy;
		// Milliseconds between the previous and current events.
		timeDelta = motionevent.getEventTime() - prevEvent.getEventTime();
		pressureSum = motionevent.getPressure(0) + motionevent.getPressure(1);
		prevPressureSum = prevEvent.getPressure(0) + prevEvent.getPressure(1);
	}

}
