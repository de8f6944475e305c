package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something GraphicsManager draws, lowest priority first.
 */
public interface Renderable
{
	/**
	 * The order of the constants is the draw order; a new one goes where it should draw.
	 */
	public enum PRIORITY
	{
		LOWEST,
		NORMAL,
		HIGH,
		HIGHEST
	}

	public PRIORITY getPriority();

	public void render(GL10 gl, float dt);
}
