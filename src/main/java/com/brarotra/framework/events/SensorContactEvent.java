/*
 * Holds the same contact and tryGetOtherId as CollisionEvent, but is typed SensorContact instead
 * of Collide.
 */
package com.brarotra.framework.events;

import com.talravo.b2SensorContactWrapper;

/**
 * A body touching a sensor.
 */
public class SensorContactEvent extends CollisionEvent
{
	public SensorContactEvent(b2SensorContactWrapper contact)
	{
		super(EventType.SensorContact, contact);
	}
}
