package com.brarotra.framework.sounds;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

/**
 * Plays sounds for events of one type; SoundManagerBase passes it each event of that type.
 */
public interface SoundEventHandler
{
	public EventType getEventType();

	public void HandleEvent(AbstractEvent e);

	/**
	 * Stops whatever this handler has played.
	 */
	public void stopSounds();
}
