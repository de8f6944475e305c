package com.brarotra.framework.graphics;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Knows the screen and its scale against the 480x320 layout the levels use, and draws the
 * visible renderables, lowest priority first.
 */
public final class GraphicsManager
{
	private static final int LAYOUT_WIDTH = 480;
	private static final int LAYOUT_HEIGHT = 320;

	private static GraphicsManager instance = new GraphicsManager();

	public static GraphicsManager getInstance()
	{
		return instance;
	}

	public static int screenWidth()
	{
		return instance.screenWidth;
	}

	public static int screenHeight()
	{
		return instance.screenHeight;
	}

	/**
	 * A share of the screen height in pixels, e.g. 0.13 of 800 is 104.
	 */
	public static int screenHeight(float ratio)
	{
		return (int) (instance.screenHeight * ratio);
	}

	/**
	 * Until setScreenSize runs, the layout size is reported and both scales are 1.
	 */
	private int screenWidth = LAYOUT_WIDTH;
	private int screenHeight = LAYOUT_HEIGHT;
	private ArrayList<Renderable> renderables = new ArrayList<Renderable>();

	private GraphicsManager()
	{
	}

	public void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public float getXScale()
	{
		// E.g. 800 pixels wide gives 800 / 480, about 1.67.
		return screenWidth / (float) LAYOUT_WIDTH;
	}

	public float getYScale()
	{
		return screenHeight / (float) LAYOUT_HEIGHT;
	}

	public void add(Renderable renderable)
	{
		// A renderable is held once, so it is drawn once a frame.
		if (!renderables.contains(renderable))
			renderables.add(renderable);
	}

	public void remove(Renderable renderable)
	{
		// Does nothing for a renderable that is not held.
		renderables.remove(renderable);
	}

	public void clear()
	{
		renderables.clear();
	}

	public void render(GL10 gl, float dt)
	{
		// A copy, so a renderable may leave the list while it draws.
		ArrayList<Renderable> sorted = new ArrayList<Renderable>(renderables);
		// One pass over the copy for each priority. Draws within a priority keep the order of
		// adding, and one removed mid-frame still draws this frame.
		for (Renderable.PRIORITY priority : Renderable.PRIORITY.values())
		{
			for (Renderable renderable : sorted)
			{
				if (renderable.getPriority() == priority)
					renderable.render(gl, dt);
			}
		}
	}
}
