package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltatec.lite.R;
import com.zenvonia.Entities.Lines;
import com.zenvonia.Entities.MotivationCombine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 of issue 8: two circles and a line touching both, drawn over level 1's right ledge, make a
 * car that drives the way the line was drawn; a double tap on it erases all three parts.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTest
{
	@Test
	public void circlesAndLineMakeACarThatDrivesAndErasesWhole() throws Exception
	{
		GameHost host = new GameHost();
		// Taps Play to start level 1.
		host.tap(240, 320 * 0.35f);

		// Two wheels 60 apart, and a line drawn left to right joining their centres at y 117.
		host.circle(335, 115, 22);
		host.circle(395, 115, 22);
		host.stroke(335, 117, 347, 117, 359, 117, 371, 117, 383, 117, 395, 117);
		assertEquals(1, GameHost.all(MotivationCombine.class).size());
		assertTrue(GameHost.played(R.raw.sound_car));

		List<Lines> parts = GameHost.lines();
		// Parts come oldest first, so the third is the line.
		Lines skeleton = parts.get(2);
		// The car settles for 0.6 s, then must move more than 20 px right within 1 s, the
		// direction the line was drawn.
		host.seconds(0.6f);
		float x = skeleton.getX();
		host.seconds(1);
		assertTrue(skeleton.getX() > x + 20);

		// A double tap on the line alone erases both wheels as well.
		host.doubleTap(skeleton.getX(), skeleton.getY());
		assertTrue(GameHost.all(MotivationCombine.class).isEmpty());
		assertTrue(GameHost.lines().isEmpty());
		assertTrue(parts.stream().allMatch(Lines::isDisposed));
	}
}
