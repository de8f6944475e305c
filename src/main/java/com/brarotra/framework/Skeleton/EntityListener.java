package com.brarotra.framework.Skeleton;

import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

/**
 * An entity that listens for events. EntityManager gives it its id when it is made, updates it
 * every frame and disposes it at a safe point after delete().
 */
public abstract class EntityListener implements EventListener
{
	private final EventListenerUtil eventListenerUtil = new EventListenerUtil();
	private final int id;
	private boolean isDeleted;
	private boolean isDisposed;

	public EntityListener()
	{
		// Registers before any subclass constructor has run. Ids start at 1 and are never reused.
		id = EntityManager.getInstance().add(this);
	}

	public int getId()
	{
		return id;
	}

	public void addEventType(EventType type)
	{
		eventListenerUtil.addEventType(type);
	}

	public void addListener()
	{
		eventListenerUtil.addListener(this);
	}

	public void removeListener()
	{
		eventListenerUtil.removeListener(this);
	}

	/**
	 * Called once a frame while the entity is not deleted and the game is not paused.
	 */
	public abstract void update(float dt);

	@Override
	public abstract void HandleEvent(AbstractEvent e);

	/**
	 * Marks the entity; EntityManager disposes it at the next safe point of the frame.
	 */
	public void delete()
	{
		// Only sets a flag. Until disposal the entity stays in EntityManager and keeps receiving
		// events; update skips it.
		isDeleted = true;
	}

	public boolean isDeleted()
	{
		return isDeleted;
	}

	public boolean isDisposed()
	{
		return isDisposed;
	}

	/**
	 * Called once by EntityManager; subclasses release what they hold and call super.
	 */
	protected void disposeInternal()
	{
		removeListener();
		isDisposed = true;
	}

	public final void dispose()
	{
		// A second call does nothing, so disposeInternal runs at most once.
		if (!isDisposed)
			disposeInternal();
	}
}
