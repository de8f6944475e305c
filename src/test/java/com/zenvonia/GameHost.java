package com.zenvonia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.caltatec.lite.R;
import com.zenvonia.activities.GLScreenView;
import com.zenvonia.activities.Run;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of the game: Robolectric runs Run, and this hands its view a surface, frames of
 * 20 ms, touches and keys. Robolectric has no GL, so the view draws into a GL10 that does nothing.
 */
public final class GameHost
{
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	public final ActivityController<Run> controller;
	public final Run run;
	public final GLScreenView view;

	public GameHost()
	{
		controller = Robolectric.buildActivity(Run.class).setup();
		run = controller.get();
		view = (GLScreenView) run.findViewById(R.id.gl_screen_view);
		view.onSurfaceCreated(GL, null);
		view.onSurfaceChanged(GL, 480, 320);
		frames(3);
	}

	/** Runs n frames, 20 ms apart, with the UI thread's posted work between them. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view.onDrawFrame(GL);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void seconds(float seconds)
	{
		frames((int) (seconds * 50));
	}

	public void touch(int action, float x, float y)
	{
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap, handed out over the next frames. */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void doubleTap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/** Draws a stroke through the given x, y pairs: down, moves, up. */
	public void stroke(float... points)
	{
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length - 2; i += 2)
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
		frames(3);
	}

	public void key(int keyCode)
	{
		view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(3);
	}
}
