package com.brarotra.framework.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.TapEvent;

/**
 * Recognises a double tap: down, up, down, up, all within DOUBLE_TAP_TIME of the first down and
 * within DOUBLE_TAP_DISTANCE of its point; then posts a TapEvent where the second tap lifts.
 */
public class TapGesture
{
	/**
	 * Milliseconds of uptimeMillis, which a change to the wall clock does not move.
	 */
	private static final long DOUBLE_TAP_TIME = 400;
	/**
	 * In the units of the x, y passed in. It is compared squared, so 40 means a radius of 40.
	 */
	private static final int DOUBLE_TAP_DISTANCE = 40;

	private static final int NONE = 0;
	private static final int FIRST_DOWN = 1;
	private static final int FIRST_UP = 2;
	private static final int SECOND_DOWN = 3;

	private int state = NONE;
	private long startTime;
	private int startX;
	private int startY;

	public void touchAction(int x, int y, int action)
	{
		long now = SystemClock.uptimeMillis();
		// Too slow or too far from the first down: the half-seen tap is dropped, and a down may
		// start a new one below.
		if (state != NONE && (now - startTime > DOUBLE_TAP_TIME || !isNear(x, y)))
		{
			cancel();
		}

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// After a cancel, the down starts a first tap, so a late second tap begins a new
				// pair.
				if (state == FIRST_UP)
				{
					state = SECOND_DOWN;
				}
				else
				{
					state = FIRST_DOWN;
					startTime = now;
					startX = x;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (state == FIRST_DOWN)
				{
					state = FIRST_UP;
				}
				else if (state == SECOND_DOWN)
				{
					// Reset first, so the next down starts a new pair instead of counting as a
					// third tap.
					cancel();
					EventManager.getInstance().postEvent(new TapEvent(x, y));
				}
				break;
		}
	}

	/**
	 * Forgets a half-seen tap, so the next down starts over.
	 */
	public void cancel()
	{
		state = NONE;
	}

	private boolean isNear(int x, int y)
	{
		int dx = x - startX;
		int dy = y - startY;
		// Comparing squared distances avoids a square root.
		return dx * dx + dy * dy <= DOUBLE_TAP_DISTANCE * DOUBLE_TAP_DISTANCE;
	}
}
