package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;

import java.util.ArrayList;

/**
 * Collects event types, then registers a listener for all of them or drops it from all of them.
 */
public class EventListenerUtil
{
	private ArrayList<EventType> eventTypes = new ArrayList<EventType>();

	public void addEventType(EventType type)
	{
		// A type is kept once, so addListener registers each type only once.
		if (!eventTypes.contains(type))
			eventTypes.add(type);
	}

	public void addListener(EventListener listener)
	{
		for (EventType type : eventTypes)
			EventManager.getInstance().addListener(type, listener);
	}

	/**
	 * Drops the listener only from the types collected here.
	 */
	public void removeListener(EventListener listener)
	{
		for (EventType type : eventTypes)
			EventManager.getInstance().removeListener(type, listener);
	}
}
