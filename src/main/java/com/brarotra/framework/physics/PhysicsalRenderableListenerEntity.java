package com.brarotra.framework.physics;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.math.Vector2;
import com.talravo.b2Body;
import com.talravo.b2BodyDef;

/**
 * A renderable entity with a physics body whose id is the entity's. Until createBody() there is
 * no body and the entity keeps its own position.
 */
public abstract class PhysicsalRenderableListenerEntity extends RenderableListenerEntity
{
	private b2Body body;

	/**
	 * A dynamic body at the entity's position.
	 */
	public void createBody()
	{
		// Needs initiate() to have built the world. The entity's current x, y become the body's
		// start position.
		body = PhysicsManager.instance.createBody(getId(), x, y);
	}

	public b2Body getBody()
	{
		return body;
	}

	/**
	 * Copies the body's position and angle to the entity.
	 */
	public void SyncPhysicsPosition()
	{
		if (body == null)
			return;
		// Screen coordinates are derived from metres; the angle is copied without conversion.
		x = PhysicsManager.physicsToScreen(body.GetPositionX());
		y = PhysicsManager.physicsToScreen(body.GetPositionY());
		angle = body.GetAngle();
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		if (body != null)
			body.SetTransform(PhysicsManager.screenToPhysics(x), PhysicsManager.screenToPhysics(y), angle);
	}

	public void setPosition(Vector2 position)
	{
		setPosition(position.X, position.Y);
	}

	public void zeroVelocity()
	{
		body.SetLinearVelocity(0.0f, 0.0f);
		body.SetAngularVelocity(0.0f);
	}

	public void setFilterData(int categoryBits, int maskBits, int groupIndex)
	{
		body.setFilter(categoryBits, maskBits, groupIndex);
	}

	public void setStatic()
	{
		body.SetType(b2BodyDef.b2_staticBody);
	}

	/**
	 * False once the body is gone or has left the world.
	 */
	public boolean isActive()
	{
		return body != null && body.IsActive();
	}

	/**
	 * Destroys the body, and with it the joints on it.
	 */
	@Override
	protected void disposeInternal()
	{
		if (body != null)
		{
			PhysicsManager.instance.destroyBody(body);
			// Cleared so that a second dispose does nothing and isActive reports false.
			body = null;
		}
		super.disposeInternal();
	}
}
