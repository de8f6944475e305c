package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.LoadLevelEvent;
import com.zenvonia.Entities.AutoRevoluteJoint;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Lines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 of issue 8, on level 2: a double tap beside the ball pushes it away from the tap; one on a
 * drawn line or a drawn gear erases it, one on the level's own gear leaves it. (Cars: CarTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleTapTest
{
	@Test
	public void doubleTapPushesBallAndErasesDrawnPieces()
	{
		GameHost host = new GameHost();
		// Index 1 is level 2.
		EventManager.getInstance().postEvent(new LoadLevelEvent(1));
		host.frames(2);

		// The ball starts down the slope to the right: a tap on its right sends it back up.
		Ball ball = GameHost.find(Ball.class);
		float x = ball.getX();
		// A tap 18 px right of the ball pushes it left, and the next, 18 px left, pushes it right.
		host.doubleTap(x + 18, ball.getY());
		host.frames(5);
		assertTrue(ball.getX() < x - 1);
		x = ball.getX();
		host.doubleTap(x - 18, ball.getY());
		host.frames(5);
		assertTrue(ball.getX() > x + 2);

		host.stroke(300, 100, 316, 100, 332, 100, 348, 100, 364, 100, 380, 100);
		Lines line = GameHost.lines().get(0);
		host.seconds(1);
		// A tap 20 px from the line's position still counts as on the line.
		host.doubleTap(line.getX() + 20, line.getY());
		assertTrue(line.isDisposed() && GameHost.lines().isEmpty());

		host.circle(340, 164, 20);
		// The drawn circle becomes a second gear beside the level's own.
		assertEquals(2, GameHost.all(AutoRevoluteJoint.class).size());
		host.doubleTap(340, 164);
		// This tap lands on the level's own gear, which survives.
		host.doubleTap(244, 66);
		assertEquals(1, GameHost.all(AutoRevoluteJoint.class).size());
		assertTrue(GameHost.find(AutoRevoluteJoint.class).isPredefined());
	}
}
