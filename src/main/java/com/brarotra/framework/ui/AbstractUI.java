package com.brarotra.framework.ui;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A widget placed at x, y relative to its parent; updateActualPosition resolves that into
 * actualX, actualY and passes the result on to the children.
 */
public abstract class AbstractUI implements UI
{
	protected float x;
	protected float y;
	protected float actualX;
	protected float actualY;
	protected float width;
	protected float height;
	protected float scale = 1;
	protected ArrayList<AbstractUI> children = new ArrayList<AbstractUI>();
	/**
	 * The parent position last passed down, kept so setPosition can recompute without the parent.
	 */
	private float parentActualX;
	private float parentActualY;

	/**
	 * Moves the widget within its parent, resolved against the parent position last given.
	 */
	@Override
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
		updateActualPosition(parentActualX, parentActualY);
	}

	public void updateActualPosition(float parentActualX, float parentActualY)
	{
		this.parentActualX = parentActualX;
		this.parentActualY = parentActualY;
		actualX = parentActualX + x;
		actualY = parentActualY + y;
		// Recurses through the whole subtree, so moving a widget updates all its descendants.
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).updateActualPosition(actualX, actualY);
		}
	}

	public float getActualX()
	{
		return actualX;
	}

	public float getActualY()
	{
		return actualY;
	}

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void addChild(AbstractUI child)
	{
		children.add(child);
		// The child is resolved at once. If this widget moves later, the child is updated again
		// through the recursion.
		child.updateActualPosition(actualX, actualY);
	}

	public abstract void render(GL10 gl, float elapsedTime);

	protected void renderChildren(GL10 gl, float elapsedTime)
	{
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).render(gl, elapsedTime);
		}
	}
}
