package com.brarotra.framework.events;

/**
 * An event about one entity, named by its id.
 */
public class EntityEvent extends AbstractEvent
{
	/**
	 * getEntityFromID returns null for it once the entity has been disposed.
	 */
	private final int entityId;

	public EntityEvent(EventType type, int entityId)
	{
		super(type);
		this.entityId = entityId;
	}

	public int getEntityId()
	{
		return entityId;
	}
}
