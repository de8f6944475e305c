package com.brarotra.framework.events;

/**
 * A double tap at a point of the screen.
 */
public class TapEvent extends AbstractEvent
{
	/**
	 * Screen pixels, as the touch gave them.
	 */
	private final float x;
	private final float y;

	public TapEvent(float x, float y)
	{
		super(EventType.DoubleTap);
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
