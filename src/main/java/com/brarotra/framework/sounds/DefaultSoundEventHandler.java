/*
 * Binds one event type to one sound: each event handed in plays that sound, and stopSounds stops
 * it, so repeated events replay the same sound.
 */
package com.brarotra.framework.sounds;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

/**
 * Plays one sound whenever its event arrives.
 */
public class DefaultSoundEventHandler implements SoundEventHandler
{
	private final EventType eventType;
	private final SoundManagerBase.Sound sound;

	public DefaultSoundEventHandler(EventType eventType, SoundManagerBase.Sound sound)
	{
		this.eventType = eventType;
		this.sound = sound;
	}

	@Override
	public EventType getEventType()
	{
		return eventType;
	}

	@Override
	public void HandleEvent(AbstractEvent e)
	{
		// The event's contents are ignored.
		sound.play();
	}

	@Override
	public void stopSounds()
	{
		sound.stop();
	}
}
