/*
 * Builds a wheeled assembly from two circle strokes and one skeleton stroke. The circles are
 * joined to the skeleton by revolute joints at their centres, driven at speed 2, with the sign
 * chosen by the skeleton's drawing direction. The three strokes stop listening, so this object
 * alone handles double taps and erase-all and deletes all three parts together. It also deletes
 * itself as soon as any part is inactive.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.Skeleton.EntityListener;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.physics.RevoluteJoint;

public class MotivationCombine extends EntityListener
{
	private RevoluteJoint joint1 = new RevoluteJoint();
	private RevoluteJoint joint2 = new RevoluteJoint();
	
	private Lines circle1;
	private Lines circle2;
	private Lines skeleton;
	
	private float speed = 2.0f;
	
	/**
	 * All three strokes must already have physics bodies, since friction and joint bodies are read
	 * from getBody().
	 */
	public MotivationCombine(Lines circle1, Lines circle2, Lines skeleton)
	{
		super();
		this.circle1 = circle1;
		this.circle2 = circle2;
		this.skeleton = skeleton;
		
		this.circle1.setAttached(true);
		this.circle2.setAttached(true);
		this.skeleton.setAttached(true);
		
		this.circle1.getBody().setFriction(0.9f);
		this.circle2.getBody().setFriction(0.9f);
		
		// Once removed as listeners, a double tap on a part reaches only this object, which
		// deletes the whole assembly instead of one stroke.
		circle1.removeListener();
		circle2.removeListener();
		skeleton.removeListener();	
		
		joint1.setBody1(skeleton.getBody());
		joint1.setBody2(circle1.getBody());
		joint1.setAnchor(circle1.getX(), circle1.getY());
		
		joint2.setBody1(skeleton.getBody());
		joint2.setBody2(circle2.getBody());
		joint2.setAnchor(circle2.getX(), circle2.getY());
	
		// Drawing the skeleton left to right passes +speed, otherwise -speed, so the motor
		// direction follows the stroke; the second argument is the two bodies' summed mass times
		// 60.
		if (skeleton.isLeftToRight())
		{
			joint1.jointBodies(speed, (joint1.getBody1().GetMass() + joint1.getBody2().GetMass()) * 60.0f, 0.0f, 0.0f, false);
			joint2.jointBodies(speed, (joint2.getBody1().GetMass() + joint2.getBody2().GetMass()) * 60.0f, 0.0f, 0.0f, false);
		}
		else
		{
			joint1.jointBodies(-speed, (joint1.getBody1().GetMass() + joint1.getBody2().GetMass()) * 60.0f, 0.0f, 0.0f, false);
			joint2.jointBodies(-speed, (joint2.getBody1().GetMass() + joint2.getBody2().GetMass()) * 60.0f, 0.0f, 0.0f, false);
		}
		
		addEventType(EventType.DoubleTap);
		addEventType(EventType.EraseAll);
		addListener();
		
		EventManager.getInstance().postEvent(new AbstractEvent(EventType.CarCreated));
	}
	
	@Override
	protected void disposeInternal()
	{
		joint1 = null;
		joint2 = null;
		
		// Deleting the combine also deletes the three strokes it owns.
		circle1.delete();
		circle1 = null;
		
		circle2.delete();
		circle2 = null;
		
		skeleton.delete();
		skeleton = null;
		
		super.disposeInternal();
	}
	
	@Override
	public void update(float elapsedTime)
	{
		// If any part was removed by other means, the assembly deletes itself on the next update.
		if (!circle1.isActive() || !circle2.isActive() || !skeleton.isActive())
			delete();
	}

	@Override
	public void HandleEvent(AbstractEvent event)
	{
		if (event.getType().equals(EventType.DoubleTap))
		{
			TapEvent tap = (TapEvent)event;
			if (hitTest(tap.getX(), tap.getY()))
				delete();
		}
		else if (event.getType().equals(EventType.EraseAll))
			delete();
	}
	
	public boolean hitTest(float x, float y)
	{
		// A hit on any of the three parts counts as a hit on the assembly.
		return circle1.hitTest(x, y)|| circle2.hitTest(x, y) || skeleton.hitTest(x, y);
	}

}
