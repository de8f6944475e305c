package com.brarotra.framework.physics;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * An entity drawn as one texture of a given size, centred on its position and turned by its angle.
 */
public abstract class TextureEntity extends RenderableListenerEntity
{
	private Sprite2D sprite;
	private int texId;
	private float width;
	private float height;

	public TextureEntity(float width, float height)
	{
		// Builds the first sprite. No texture id has been set yet.
		setSize(width, height);
	}

	public void setTexId(int texId)
	{
		this.texId = texId;
		// Also kept in texId, so a sprite rebuilt by setSize keeps its texture.
		sprite.setTexId(texId);
	}

	/**
	 * A sprite's size is fixed when it is made, so a new size takes a new sprite.
	 */
	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
		if (sprite != null)
			sprite.delete();
		sprite = new Sprite2D(width, height);
		sprite.setTexId(texId);
	}

	@Override
	public void render(GL10 gl, float dt)
	{
		// Position and angle are pushed every frame, so the sprite follows the entity with no
		// other calls.
		sprite.setPosition(x, y, angle);
		sprite.render(dt);
	}

	/**
	 * True within the texture's rectangle, ignoring the angle.
	 */
	@Override
	public boolean hitTest(float x, float y)
	{
		// Points on the edges count as hits. Example: width 40 at x 100 hits from 80 to 120.
		return Math.abs(x - this.x) <= width * 0.5f && Math.abs(y - this.y) <= height * 0.5f;
	}
}
