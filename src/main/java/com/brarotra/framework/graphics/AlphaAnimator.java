package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A value that moves by a step every change time from its current value up to its maximum; there
 * a folding animator turns back down, a looping one starts again from the minimum and any other
 * stops. Back at the minimum a folding animator turns up again if it loops, else stops.
 * prepareRender sets the value as the alpha of the GL colour.
 */
public class AlphaAnimator
{
	private float max = 1;
	private float min;
	private float step = 0.05f;
	private float changeTime = 0.05f;
	/**
	 * Starts at 1, full opacity. A step of 0.05 every 0.05 s crosses from 0 to 1 in one second, in
	 * 20 steps.
	 */
	private float current = 1;
	private float elapsed;
	private int direction = 1;
	private boolean isStop;
	private boolean isLoop;
	private boolean isFold;

	public void setScaleInfo(float max, float min, float step)
	{
		this.max = max;
		this.min = min;
		this.step = step;
	}

	public void setChangeTime(float changeTime)
	{
		this.changeTime = changeTime;
	}

	public void setCurrentScale(float current)
	{
		this.current = current;
	}

	public float getCurrentScale()
	{
		return current;
	}

	public void setStop(boolean isStop)
	{
		this.isStop = isStop;
	}

	public void setLoop(boolean isLoop)
	{
		this.isLoop = isLoop;
	}

	public void setFold(boolean isFold)
	{
		this.isFold = isFold;
	}

	public void update(float dt)
	{
		if (isStop)
			return;

		elapsed += dt;
		// Catches up after a long frame: a dt of 0.12 with a change time of 0.05 makes two steps
		// and keeps 0.02. changeTime must be above 0, or the loop never ends.
		while (!isStop && elapsed >= changeTime)
		{
			elapsed -= changeTime;
			current += step * direction;
			if (direction > 0 && current >= max)
			{
				current = max;
				// Fold is checked before loop, so an animator that folds and loops bounces between
				// the ends rather than jumping back to min.
				if (isFold)
					direction = -1;
				else if (isLoop)
					current = min;
				else
					isStop = true;
			}
			else if (direction < 0 && current <= min)
			{
				current = min;
				// A fold without loop stops here at min.
				if (isLoop)
					direction = 1;
				else
					isStop = true;
			}
		}
	}

	public void prepareRender(GL10 gl, float r, float g, float b)
	{
		// The colour stays set for everything drawn after, until it is set again.
		gl.glColor4f(r, g, b, current);
	}
}
