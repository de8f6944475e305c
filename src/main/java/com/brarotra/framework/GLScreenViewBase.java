package com.brarotra.framework;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.utilities.SDUtility;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view and loop: a GLSurfaceView that is its own renderer. Touches and keys are
 * buffered in TouchManager and read by the loop on the GL thread. Each frame takes the time since
 * the last one (at most MAX_STEP seconds, FIRST_STEP for a first frame), hands out input, events
 * and UI actions, updates the game and its entities unless paused, then clears through preRender
 * and draws what GraphicsManager holds, lowest priority first.
 */
public abstract class GLScreenViewBase extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Caps a frame's step so a stall does not jump the game: a 400 ms gap gives a dt of 0.05, not
	 * 0.4.
	 */
	private static final float MAX_STEP = 0.05f;
	private static final float FIRST_STEP = 0.02f;

	protected int clearBits = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;
	private long lastFrameTime;

	public GLScreenViewBase(Context context)
	{
		super(context);
		initiate(context);
	}

	public GLScreenViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initiate(context);
	}

	private void initiate(Context context)
	{
		// The context must be an Activity, or the cast throws. The preferences, resources and
		// network checks elsewhere reach it through UIUtility.getMainAcitvity.
		UIUtility.setMainActivity((Activity) context);
		SDUtility.setGameName(getGameFolderName());
		setRenderer(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Runs on the UI thread, so the touch is only queued here. Coordinates are cut to whole
		// pixels.
		TouchManager.getInstace().addTouch((int) event.getX(), (int) event.getY(), event.getAction());
		return true;
	}

	/**
	 * Keys are handed on to the activity too, so Back still leaves it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		TouchManager.getInstace().addKey(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glClearColor(0, 0, 0, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// A new surface restarts timing, so its first frame takes FIRST_STEP rather than the gap
		// since the old surface.
		lastFrameTime = 0;
	}

	/**
	 * The projection maps screen pixels with y down, as touches and levels use them.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GraphicsManager.getInstance().setScreenSize(width, height);
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// Resource classes and animation infos are set before initiateInternal, so the game can
		// look up textures from there.
		TextureUtility.getInstance().setResourceClasses(getDrawableClass(), getArrayClass());
		pushAnimationInfos();
		initiateInternal(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		long now = SystemClock.uptimeMillis();
		// A lastFrameTime of 0 marks that there is no previous frame. Frames 16 ms apart give a dt
		// of 0.016.
		float dt = lastFrameTime == 0 ? FIRST_STEP : Math.min((now - lastFrameTime) * 0.001f, MAX_STEP);
		lastFrameTime = now;

		// Input, events and UI actions still run while paused; only the game update and the
		// entities stop.
		TouchManager.getInstace().flushInputs();
		EventManager.getInstance().sendAll();
		ActionManager.instance.update(dt);
		if (!isPaused())
		{
			onUpdateInternal(dt);
			EntityManager.getInstance().update(dt);
		}

		preRender(gl);
		GraphicsManager.getInstance().render(gl, dt);
	}

	/**
	 * Runs each time the surface gets its size, so it may run more than once.
	 */
	protected abstract void initiateInternal(int width, int height);

	protected abstract boolean isPaused();

	protected abstract void onUpdateInternal(float dt);

	protected abstract void preRender(GL10 gl);

	protected abstract Class<?> getArrayClass();

	protected abstract Class<?> getDrawableClass();

	protected abstract String getGameFolderName();

	protected abstract void pushAnimationInfos();
}
