package com.zenvonia;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.Skeleton.EntityListener;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.caltatec.lite.R;
import com.zenvonia.Entities.Lines;
import com.zenvonia.activities.GLScreenView;
import com.zenvonia.activities.Run;
import com.zenvonia.sound.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of the game: Robolectric runs Run, and this hands its view a surface, frames of
 * 20 ms, touches and keys. Robolectric has no GL, so the view draws into a GL10 that does nothing.
 */
public final class GameHost
{
	/**
	 * Every call returns null, which suits void GL calls; a GL10 method returning a primitive
	 * would throw NullPointerException.
	 */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	public final ActivityController<Run> controller;
	public final Run run;
	public final GLScreenView view;

	public GameHost()
	{
		// setup takes Run through create, start and resume.
		controller = Robolectric.buildActivity(Run.class).setup();
		run = controller.get();
		view = (GLScreenView) run.findViewById(R.id.gl_screen_view);
		view.onSurfaceCreated(GL, null);
		// The 480x320 surface that the tests' coordinates assume.
		view.onSurfaceChanged(GL, 480, 320);
		frames(3);
	}

	/** Runs n frames, 20 ms apart, with the UI thread's posted work between them. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// The clock moves 20 ms and due UI-thread work runs before each frame. The final idle
			// flushes whatever the last frame posted.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view.onDrawFrame(GL);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void seconds(float seconds)
	{
		// At 50 frames per second 0.6 s is 30 frames; fractions of a frame are dropped.
		frames((int) (seconds * 50));
	}

	public void touch(int action, float x, float y)
	{
		// Down time, event time and meta state are all 0.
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
		// Both taps fall at the same instant with no clock advance, the quickest double tap
		// possible.
		frames(3);
	}

	/** Draws a stroke through the given x, y pairs: down, moves, up. */
	public void stroke(float... points)
	{
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		// Interior pairs become moves. Two pairs give just a down and an up; one pair gives both
		// at the same point.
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

	/** The first live entity of the given class, or null. */
	public static <T> T find(Class<T> type)
	{
		for (EntityListener entity : EntityManager.getInstance().getEntities())
			if (type.isInstance(entity))
				return type.cast(entity);
		return null;
	}

	/** The live entities of the given class, oldest first. */
	public static <T> List<T> all(Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (EntityListener entity : EntityManager.getInstance().getEntities())
			if (type.isInstance(entity))
				found.add(type.cast(entity));
		return found;
	}

	/** The live strokes that have become bodies, oldest first. */
	public static List<Lines> lines()
	{
		List<Lines> lines = all(Lines.class);
		// A stroke still being drawn is an entity without a body, so it is left out.
		lines.removeIf(line -> line.getBody() == null);
		return lines;
	}

	/** Draws a round stroke of 16 points about cx, cy. */
	public void circle(float cx, float cy, float r)
	{
		float[] points = new float[32];
		for (int i = 0; i < 16; i++)
		{
			// 22.5 degrees apart, so the last point does not repeat the first.
			points[i * 2] = cx + r * (float) Math.cos(i * Math.PI / 8);
			points[i * 2 + 1] = cy + r * (float) Math.sin(i * Math.PI / 8);
		}
		stroke(points);
	}

	/** Whether the game's SoundManager has played that raw sound. */
	public static boolean played(int rawId) throws ReflectiveOperationException
	{
		// Reads a private field by reflection; the name must match SoundManagerBase.
		Field pool = SoundManagerBase.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundManager.getInstance())).wasResourcePlayed(rawId);
	}
}
