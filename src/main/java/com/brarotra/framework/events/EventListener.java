/*
 * The callback for events of the types a listener was registered under.
 */
package com.brarotra.framework.events;

public interface EventListener
{
	public void HandleEvent(AbstractEvent e);
}
