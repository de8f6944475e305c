/*
 * Registers one printer for every event type before the GameHost exists, so the events posted from
 * start-up onward are printed too. Then it goes through three steps, and after each one prints the
 * mode, the level info and every entity.
 */
package com.zenvonia;

import com.brarotra.framework.Skeleton.EntityListener;
import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.zenvonia.levels.LevelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game (see README): the main menu, then Play, then a stroke drawn across the gap, and
 * prints what the game shows after each step. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void start()
	{
		EventListener printer = new EventListener()
		{
			@Override
			public void HandleEvent(AbstractEvent e)
			{
				System.out.println("  event " + e.getType());
			}
		};
		for (EventType type : EventType.values())
			EventManager.getInstance().addListener(type, printer);

		GameHost host = new GameHost();
		show("Started", host);
		// 320 × 0.35 = 112, the same Play spot the other tests tap at 240,112.
		host.tap(240, 320 * 0.35f);
		show("Play", host);
		// Six points 40 px apart, each 2 px lower than the one before; then five seconds let the
		// line fall.
		host.stroke(200, 150, 240, 152, 280, 154, 320, 156, 360, 158, 400, 160);
		host.seconds(5);
		show("Drew a line", host);
	}

	private static void show(String step, GameHost host)
	{
		LevelManager level = LevelManager.getInstance();
		System.out.println(step + ": mode " + level.getMode() + ", level " + level.getLevelInfo());
		for (EntityListener entity : EntityManager.getInstance().getEntities())
		{
			// Only renderable entities have a position; it is cast to int, so fractions are
			// dropped.
			String where = entity instanceof RenderableListenerEntity ? " at " + (int) ((RenderableListenerEntity) entity).getX() + "," + (int) ((RenderableListenerEntity) entity).getY() : "";
			System.out.println("  " + entity.getClass().getSimpleName() + " " + entity.getId() + where);
		}
	}
}
