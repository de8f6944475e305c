package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.LoadLevelEvent;
import com.caltatec.lite.R;
import com.zenvonia.Entities.AutoRevoluteJoint;
import com.zenvonia.Entities.Lines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 of issue 8: a small circle drawn on the ground of level 2 becomes a gear, and a line drawn
 * through that gear is attached to it. (A line joining the level's own gear is PhysicsTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class GearTest
{
	@Test
	public void circleOnGroundBecomesGearThatALineJoins() throws Exception
	{
		GameHost host = new GameHost();
		// LoadLevelEvent(1) is level 2, since indexes count from 0. The two frames let the load
		// take effect.
		EventManager.getInstance().postEvent(new LoadLevelEvent(1));
		host.frames(2);

		host.circle(340, 164, 20);
		// A circle on the ground makes a gear, not a line.
		assertTrue(GameHost.lines().isEmpty());
		AutoRevoluteJoint gear = null;
		// The level's own gear is predefined, so the one kept is the last drawn gear.
		for (AutoRevoluteJoint g : GameHost.all(AutoRevoluteJoint.class))
			if (!g.isPredefined())
				gear = g;
		assertEquals(340, gear.getX(), 3);
		assertEquals(164, gear.getY(), 3);
		assertFalse(gear.isJointed());

		// The six points at y 150 cross the gear's centre x of 340, 14 above its centre y of 164.
		host.stroke(305, 150, 320, 150, 335, 150, 350, 150, 365, 150, 380, 150);
		Lines line = GameHost.lines().get(0);
		assertTrue(gear.isJointed() && line.isAttached());
		assertTrue(GameHost.played(R.raw.sound_attachedjoint));
	}
}
