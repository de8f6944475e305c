/*
 * Adds drawing state to EntityListener. Subclasses read x, y and angle in render. Priority picks
 * the pass in which GraphicsManager draws the entity. Being visible only means being in
 * GraphicsManager's list, and a new entity starts outside it.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;

import javax.microedition.khronos.opengles.GL10;

/**
 * A listening entity with a position, an angle and a draw priority; GraphicsManager draws it
 * while it is visible.
 */
public abstract class RenderableListenerEntity extends EntityListener implements Renderable
{
	protected float x;
	protected float y;
	protected float angle;
	/**
	 * NORMAL draws after LOWEST and before HIGH and HIGHEST.
	 */
	private PRIORITY priority = PRIORITY.NORMAL;

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getAngle()
	{
		return angle;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	@Override
	public PRIORITY getPriority()
	{
		return priority;
	}

	public void setPriority(PRIORITY priority)
	{
		this.priority = priority;
	}

	/**
	 * Adding twice keeps one entry, because GraphicsManager skips renderables it already holds.
	 */
	public void setVisible(boolean isVisible)
	{
		if (isVisible)
			GraphicsManager.getInstance().add(this);
		else
			GraphicsManager.getInstance().remove(this);
	}

	public boolean hitTest(float x, float y)
	{
		return false;
	}

	@Override
	public abstract void render(GL10 gl, float dt);

	@Override
	protected void disposeInternal()
	{
		// Leaving the draw list first means a disposed entity is never drawn again.
		setVisible(false);
		super.disposeInternal();
	}
}
