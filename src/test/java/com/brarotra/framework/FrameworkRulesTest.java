/*
 * Checks, under Robolectric, framework behaviour the game relies on. It covers deferred entity
 * deletion, when a double tap counts, listener order and event cancelling, the couldJoint
 * proximity test, class-checked loading of saved objects, and how a closed stroke is classed. The
 * recorder appends every event delivered to it to seen, which the tests count or clear.
 */
package com.brarotra.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.brarotra.framework.Skeleton.EntityListener;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.framework.touch.TapGesture;
import com.brarotra.framework.utilities.SDUtility;
import com.zenvonia.GameHost;
import com.zenvonia.Entities.Lines;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The framework rules the game's jobs rest on. The singletons outlive each test, so the one that
 * starts the game (strokeShape...) runs last, by name.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrameworkRulesTest
{
	private final List<AbstractEvent> seen = new ArrayList<AbstractEvent>();
	private final EventListener recorder = new EventListener()
	{
		@Override
		public void HandleEvent(AbstractEvent e)
		{
			seen.add(e);
		}
	};

	/** An entity that counts its Button events and, when it has a victim, deletes it while updating. */
	private static class Probe extends EntityListener
	{
		Probe victim;
		boolean victimKept;
		int events;

		Probe()
		{
			addEventType(EventType.Button);
			addListener();
		}

		@Override
		public void update(float dt)
		{
			if (victim == null)
				return;
			victim.delete();
			delete();
			// Read after both deletes while still inside the entity manager's update. It is true
			// only if delete just marks the entity, leaving it registered and undisposed until the
			// pass ends.
			victimKept = EntityManager.getInstance().getEntityFromID(victim.getId()) == victim && !victim.isDisposed();
		}

		@Override
		public void HandleEvent(AbstractEvent e)
		{
			events++;
		}
	}

	@Test
	public void deferredDeleteWaitsForTheSafePoint()
	{
		EventManager events = EventManager.getInstance();
		Probe victim = new Probe();
		Probe deleter = new Probe();
		deleter.victim = victim;
		events.postEvent(EventType.Button);
		events.sendAll();
		assertEquals(1, victim.events);

		// One pass runs each Probe's update; the victim's own update returns at once because its
		// victim is null.
		EntityManager.getInstance().update(0.02f);
		assertTrue(deleter.victimKept);
		assertTrue(victim.isDisposed());
		assertNull(EntityManager.getInstance().getEntityFromID(victim.getId()));
		// A later Button leaves the victim's count at 1, so it was also dropped as a listener.
		events.postEvent(EventType.Button);
		events.sendAll();
		assertEquals(1, victim.events);
	}

	@Test
	public void doubleTapNeedsTwoQuickCloseTaps()
	{
		EventManager.getInstance().addListener(EventType.DoubleTap, recorder);
		// A second tap 100 ms later and about 11 px away yields one DoubleTap, carrying the second
		// tap's position, 110,95.
		assertEquals(1, doubleTaps(false, 100, 110, 95));
		TapEvent tap = (TapEvent) seen.get(0);
		assertEquals(110f, tap.getX(), 0f);
		assertEquals(95f, tap.getY(), 0f);
		// Each miss breaks one condition of the first case: a 500 ms pause, a tap 100 px away, or
		// a cancel between the taps.
		assertEquals(0, doubleTaps(false, 500, 100, 100));
		assertEquals(0, doubleTaps(false, 100, 200, 100));
		assertEquals(0, doubleTaps(true, 100, 100, 100));
	}

	/** A tap at 100,100, then (after an optional cancel and a pause) one at x, y: the DoubleTaps posted. */
	private int doubleTaps(boolean cancel, long pauseMillis, int x, int y)
	{
		seen.clear();
		TapGesture gesture = new TapGesture();
		gesture.touchAction(100, 100, MotionEvent.ACTION_DOWN);
		gesture.touchAction(100, 100, MotionEvent.ACTION_UP);
		if (cancel)
			gesture.cancel();
		// Robolectric's clock moves only when the looper is idled, so the taps are exactly
		// pauseMillis apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMillis));
		gesture.touchAction(x, y, MotionEvent.ACTION_DOWN);
		gesture.touchAction(x, y, MotionEvent.ACTION_UP);
		EventManager.getInstance().sendAll();
		return seen.size();
	}

	@Test
	public void eventCancelStopsLaterListeners()
	{
		EventManager events = EventManager.getInstance();
		final AbstractEvent stopped = new AbstractEvent(EventType.Button);
		EventListener canceller = new EventListener()
		{
			@Override
			public void HandleEvent(AbstractEvent e)
			{
				// Sets the flag both ways, so passed goes on and only stopped is kept from
				// recorder, which was added after this listener.
				e.setCancel(e == stopped);
			}
		};
		events.addListener(EventType.Button, canceller);
		events.addListener(EventType.Button, recorder);
		AbstractEvent passed = new AbstractEvent(EventType.Button);
		events.postEvent(passed);
		events.postEvent(stopped);
		events.sendAll();
		assertEquals(1, seen.size());
		assertEquals(passed, seen.get(0));

		events.removeListener(EventType.Button, canceller);
		events.postEvent(EventType.Button);
		events.postEvent(EventType.Button);
		// Drops both queued events before delivery, so seen stays at 1; the next post shows the
		// listener still works.
		events.cancelAllEvents();
		events.sendAll();
		assertEquals(1, seen.size());
		events.postEvent(EventType.Button);
		events.sendAll();
		assertEquals(2, seen.size());
		// The event manager outlives the test, so the recorder is unhooked.
		events.removeListener(EventType.Button, recorder);
	}

	@Test
	public void polylineCountsPointsNearItsSegments()
	{
		float[] ground = { 0, 0, 200, 0 };
		// ground is one segment from 0,0 to 200,0. Moving the last pair from 10 to 40 above it, or
		// the first pair from 0,0 to 50,50, turns true into false.
		assertTrue(ArrayVectorUtils.couldJoint(ground, 2, 0, 0, 100, 10, 15));
		assertFalse(ArrayVectorUtils.couldJoint(ground, 2, 0, 0, 100, 40, 15));
		assertTrue(ArrayVectorUtils.couldJoint(ground, 2, 50, 50, 150, 60, 15));
		assertFalse(ArrayVectorUtils.couldJoint(ground, 2, 50, 50, 100, 10, 15));
	}

	@Test
	public void savedObjectsLoadBackOnlyAsAllowedClasses() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = java.nio.file.Files.createTempDirectory("saved").toFile();
		// The sub folder does not exist yet, so the true result and the read-back show that saving
		// creates it.
		String path = folder + "/sub/numbers.dat";
		assertTrue(SDUtility.saveObject(path, new int[] { 4, 2 }, true));
		assertArrayEquals(new int[] { 4, 2 }, SDUtility.<int[]>loadObject(path, true, int[].class));
		// A file holding a class the caller did not name is not read.
		assertNull(SDUtility.loadObject(path, true, boolean[].class));
	}

	@Test
	public void strokeShapeRoundIsCircleDentedIsLine()
	{
		GameHost host = new GameHost();
		// At 480x320, Play has font size 32, top 96 and width 4 × 16 = 64, spanning x 208 to 272
		// and y 96 to 128. This tap at 240,112 hits it and loads the saved level index.
		host.tap(240, 320 * 0.35f);
		// A zero dent array gives a true circle of radius 80 about 130,80.
		assertEquals(Lines.Shape.Circle, draw(host, 130, 80, new float[16]));
		// Smoothly dented near 180 degrees: no sharp corner, but the dent reaches well inside the band.
		assertEquals(Lines.Shape.Line, draw(host, 350, 80, new float[] { 0, 0, 0, 0, 0, 0, 10, 30, 45, 30, 10, 0, 0, 0, 0, 0 }));
	}

	/** Draws a closed stroke of 16 points, 24 degrees apart, at 80 minus dent[i] from cx, cy: the new Line's shape. */
	private static Lines.Shape draw(GameHost host, float cx, float cy, float[] dent)
	{
		float[] points = new float[dent.length * 2];
		for (int i = 0; i < dent.length; i++)
		{
			// Steps are 360/15 = 24 degrees, so the first and last points both sit at 0 and 360
			// degrees, closing the stroke.
			double angle = Math.toRadians(i * 360.0 / (dent.length - 1));
			points[i * 2] = (float) (cx + (80 - dent[i]) * Math.cos(angle));
			points[i * 2 + 1] = (float) (cy + (80 - dent[i]) * Math.sin(angle));
		}
		host.stroke(points);
		List<Lines> lines = GameHost.lines();
		// lines() lists oldest first, so the last entry is the stroke just drawn.
		return lines.get(lines.size() - 1).getType();
	}
}
