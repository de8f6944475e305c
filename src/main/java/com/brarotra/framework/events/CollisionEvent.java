package com.brarotra.framework.events;

import com.talravo.b2SensorContactWrapper;

/**
 * A contact between two bodies, named by the ids of their entities.
 */
public class CollisionEvent extends AbstractEvent
{
	private final b2SensorContactWrapper contact;

	public CollisionEvent(b2SensorContactWrapper contact)
	{
		this(EventType.Collide, contact);
	}

	protected CollisionEvent(EventType type, b2SensorContactWrapper contact)
	{
		super(type);
		this.contact = contact;
	}

	public b2SensorContactWrapper getContact()
	{
		return contact;
	}

	/**
	 * The other body's id when id is one of the two, else -100.
	 */
	public int tryGetOtherId(int id)
	{
		// When both bodies carry id, the second body's id is returned, which is id itself.
		if (contact.getBodyId1() == id)
			return contact.getBodyId2();
		if (contact.getBodyId2() == id)
			return contact.getBodyId1();
		// -100 is never an entity id, as EntityManager hands out ids from 1 up.
		return -100;
	}
}
