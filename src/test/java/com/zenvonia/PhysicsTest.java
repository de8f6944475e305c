package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.CollisionEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.caltatec.lite.R;
import com.zenvonia.Entities.AutoRevoluteJoint;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Lines;
import com.zenvonia.Entities.Star;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Physics as a player meets it (issue 5), in one game: level 1, then level 2 after its star.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest
{
	/**
	 * Every posted event is kept in order. It is cleared before the resting check, so the ground
	 * collision found there is new.
	 */
	private final List<AbstractEvent> events = new ArrayList<AbstractEvent>();

	@Test
	public void levelsFallRestCatchTurnAndLeaveTheWorld()
	{
		// Listeners go in before the host is built, so start-up events are recorded too.
		for (EventType type : EventType.values())
			EventManager.getInstance().addListener(type, events::add);
		GameHost host = new GameHost();
		// 320 * 0.35 = 112, the Play point that the other tests tap.
		host.tap(240, 320 * 0.35f);
		Ball ball = GameHost.find(Ball.class);
		Star star = GameHost.find(Star.class);
		float startX = ball.getX();
		int screenHeight = GraphicsManager.screenHeight();

		// A line drawn in the gap keeps falling below the view, then leaves the world and removes itself.
		host.stroke(230, 250, 240, 250, 250, 250, 260, 250, 270, 250, 280, 250, 290, 250);
		Lines line = lastLine();
		float lowestActive = 0;
		// The frame runs in the loop's update part, after the check. At most 150 frames are run.
		for (int i = 0; i < 150 && !line.isDisposed(); i++, host.frames(1))
			if (line.isActive())
				lowestActive = line.getY();
		// Only positions while the line was active count. Past 1.5 screen heights means it fell
		// well below the view before it was removed.
		assertTrue(lowestActive > screenHeight * 1.5f);
		assertTrue(line.isDisposed() && posted(EventType.LineDestroyed, line.getId()));

		// The ball rolls into the gap, falls out of view and starts again at its start point.
		boolean fell = false;
		// The loop stops once the ball has fallen and is back within 5 of its start x. At most 500
		// frames are run.
		for (int i = 0; i < 500 && !(fell && ball.getX() < startX + 5); i++, host.frames(1))
			fell |= ball.getY() > screenHeight;
		assertTrue(fell && ball.getX() < startX + 5 && ball.isActive());

		// Dropped over the star's ledge, the ball hits the ground (body 0) and comes to rest on it.
		ball.setPosition(star.getX() - 45, star.getY() - 30);
		ball.zeroVelocity();
		events.clear();
		// Three seconds let the ball settle. In the next half second it must move less than 0.5 on
		// each axis.
		host.seconds(3);
		float restX = ball.getX(), restY = ball.getY();
		host.seconds(0.5f);
		assertTrue(restY > star.getY() - 30 && Math.abs(ball.getY() - restY) < 0.5f && Math.abs(ball.getX() - restX) < 0.5f);
		assertTrue(events.stream().anyMatch(e -> e instanceof CollisionEvent && ((CollisionEvent) e).tryGetOtherId(ball.getId()) == 0));

		// Dropped onto the star's sensor, the ball posts BallCollide and the star is caught.
		ball.setPosition(star.getX(), star.getY() - 40);
		ball.zeroVelocity();
		host.seconds(1);
		// The -1 accepts a Catched event for any entity.
		assertTrue(posted(EventType.BallCollide, star.getId()) && posted(EventType.Catched, -1));
		assertFalse(EntityManager.getInstance().getEntities().contains(star));

		// Level 2: a line drawn through the predefined gear joins it and turns with its motor.
		host.run.findViewById(R.id.next_level_button).performClick();
		host.frames(2);
		AutoRevoluteJoint gear = GameHost.find(AutoRevoluteJoint.class);
		float x = gear.getX(), y = gear.getY();
		host.stroke(x - 45, y, x - 30, y, x - 15, y, x, y, x + 15, y, x + 30, y, x + 45, y);
		assertTrue(posted(EventType.AttachedToJoint, -1));
		Lines joined = lastLine();
		float angle = joined.getAngle();
		host.seconds(1);
		// The line turns more than 0.5 in a second and stays within 0.05 of the gear's angle, so
		// the gear drives it.
		assertTrue(joined.getAngle() - angle > 0.5f);
		assertEquals(joined.getAngle(), gear.getAngle(), 0.05f);
	}

	/** The line drawn last (the one being drawn has no body yet). */
	private static Lines lastLine()
	{
		List<Lines> lines = GameHost.lines();
		return lines.get(lines.size() - 1);
	}

	/** Whether an event of that type was posted, for that entity unless id is -1. */
	private boolean posted(EventType type, int id)
	{
		// The cast to EntityEvent happens only when id isn't -1. Event types posted as other
		// classes must be checked with -1.
		return events.stream().anyMatch(e -> e.getType() == type && (id == -1 || ((EntityEvent) e).getEntityId() == id));
	}
}
