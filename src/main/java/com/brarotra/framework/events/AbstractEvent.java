package com.brarotra.framework.events;

/**
 * An event of one type; a cancelled event reaches no further listener.
 */
public class AbstractEvent
{
	private final EventType type;
	/**
	 * Starts false; a listener sets it to stop later listeners.
	 */
	private boolean cancel;

	public AbstractEvent(EventType type)
	{
		this.type = type;
	}

	public EventType getType()
	{
		return type;
	}

	public boolean getCancel()
	{
		return cancel;
	}

	public void setCancel(boolean cancel)
	{
		this.cancel = cancel;
	}
}
