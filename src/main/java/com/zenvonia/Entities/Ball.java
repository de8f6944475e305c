/*
 * Runs a physics-driven ball that draws a looping ball sprite and a one-shot spark sprite, and
 * reacts to collisions, sensor contacts and double taps. The constructor records the start point,
 * subscribes to events, sizes the sprites by the screen's y scale, then builds the physics body.
 * HandleEvent starts the spark at collision points, reposts sensor contacts as BallCollide events,
 * and pushes the ball sideways away from a nearby double tap. Each update pulls the position from
 * physics, returns the ball to its start point once it leaves the screen, and moves the ball
 * sprite there.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.CollisionEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.SensorContactEvent;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.PhysicsalRenderableListenerEntity;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

public class Ball extends PhysicsalRenderableListenerEntity
{
	private float radius;
	private float mass;
	private SequentialSprite spark;
	private SequentialSprite ball;
	private float originalX;
	private float originalY;
	
	public Ball(float x, float y)
	{
		originalX = x;
		originalY = y;
		
		setPosition(originalX, originalY);
		
		addEventType(EventType.Collide);
		addEventType(EventType.SensorContact);
		addEventType(EventType.DoubleTap);
		addListener();
		
		float yScale = GraphicsManager.getInstance().getYScale();
		// For example, a y scale of 2 gives a radius of 26; the same radius sizes the physics
		// circle, the off-screen margin and the tap area.
		radius = 13 * yScale;
		
		spark = new SequentialSprite(16 * yScale, 16 * yScale);
		// The spark starts stopped, so the first collision can start it.
		spark.setStop(true);
		spark.setTexId(R.drawable.wave);
		
		ball = new SequentialSprite(64 * yScale, 64 * yScale);
		ball.setTexId(R.drawable.ball);
		ball.setLoop(true);
		
		// This call must follow the radius assignment, because the physics circle is built from
		// radius.
		initiatePhysics();
		
		setPriority(Renderable.PRIORITY.HIGH);
		setVisible(true);
	}
	
	@Override
	public void HandleEvent(AbstractEvent event)
	{
		switch (event.getType())
		{
		case Collide:
			CollisionEvent collisionEvent = (CollisionEvent)event;
			int otherId = collisionEvent.tryGetOtherId(getId());
			// An id of -100 is skipped; any other value starts the spark.
			if (otherId != -100)
			{
				// Collisions that arrive while the spark is still playing do not restart it.
				if (spark.isStopped())
				{
					// The contact point is converted from physics to screen coordinates.
					spark.setPosition(PhysicsManager.physicsToScreen(collisionEvent.getContact().getTouchX()), PhysicsManager.physicsToScreen(collisionEvent.getContact().getTouchY()), 0.0f);
					spark.setStop(false);
					spark.setCurrentFrame(0);
				}
			}
			
			break;
		case SensorContact:
			SensorContactEvent sensorEvent = (SensorContactEvent)event;
			otherId = sensorEvent.tryGetOtherId(getId());
			if (otherId != -100)
			{
				EventManager.getInstance().postEvent(new EntityEvent(EventType.BallCollide, otherId));
			}
		
			break;
			
		case DoubleTap:
			TapEvent tap = (TapEvent)event;
			// The tap counts only within radius plus 20 of the centre, e.g. within 46 when radius
			// is 26.
			if (MathUtils.length(tap.getX() - getX(), tap.getY() - getY()) < radius + 20)
			{
				// A tap left of the centre pushes right and vice versa; an impulse equal to the
				// mass changes horizontal speed by 1 physics unit whatever the ball's size.
				if (tap.getX() < getX())
					getBody().ApplyLinearImpulse(mass, 0, PhysicsManager.screenToPhysics(getX()), PhysicsManager.screenToPhysics(getY()));
				else
					getBody().ApplyLinearImpulse(-mass, 0, PhysicsManager.screenToPhysics(getX()), PhysicsManager.screenToPhysics(getY()));
			}
			
			break;
		}
	}
	
	@Override
	public void update(float elapsedTime)
	{
		// Syncing first makes the bounds test use the current simulated position.
		SyncPhysicsPosition();
		
		// The top edge uses a fixed margin of 30 instead of the radius.
		if (getX() < -radius || getX() > GraphicsManager.getInstance().getScreenWidth() + radius || getY() < -30 || getY() > GraphicsManager.getInstance().getScreenHeight() + radius)
		{
			setPosition(originalX, originalY);
			zeroVelocity();
		}
		
		ball.setPosition(getX(), getY(), getAngle());
	}
	
	private void initiatePhysics()
	{
		createBody();
		getBody().SetCollisionCallback(true);
		PhysicsManager.instance.createCircle(getBody(), radius, 1.0f, 0.3f, 0.4f);
		getBody().setFilter(1, 0xFFFF, 1);
		// Mass is read after the circle is attached, so it reflects that shape.
		mass = getBody().GetMass();
		PhysicsManager.instance.setCollisionImpulseThreshold(mass * 4.0f);
	}

	@Override
	public void render(GL10 gl, float elapsedTime)
	{
		// The spark is drawn before the ball sprite.
		spark.render(elapsedTime);
		ball.render(elapsedTime);
	}
}
