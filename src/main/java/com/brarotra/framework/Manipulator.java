/*
 * Joins event listening and touch input in one base class. addListener registers the object for
 * each type added so far, so a type added later is not heard until addListener is called again.
 * touchAction sorts raw actions into the three abstract handlers.
 */
package com.brarotra.framework;

import android.view.MotionEvent;

import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.touch.TouchManager;

/**
 * Listens for events and receives touches, handing down, move and up to touchDown, touchMove and
 * touchUp; subclasses register it with TouchManager themselves.
 */
public abstract class Manipulator implements EventListener, TouchManager.TouchProcessor
{
	private final EventListenerUtil eventListenerUtil = new EventListenerUtil();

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

	@Override
	public void touchAction(int x, int y, int action)
	{
		// Any other action value, such as ACTION_CANCEL, reaches no handler.
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				touchUp(x, y);
				break;
		}
	}

	protected abstract void touchDown(int x, int y);

	protected abstract void touchMove(int x, int y);

	protected abstract void touchUp(int x, int y);
}
