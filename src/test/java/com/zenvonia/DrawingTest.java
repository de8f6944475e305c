package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.caltatec.lite.R;
import com.zenvonia.Entities.Lines;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1 of issue 8: strokes drawn on level 1 become lines and circles, short ones vanish, and no
 * more than thirty stay.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest
{
	@Test
	public void strokesBecomeBodiesUpToThirty() throws Exception
	{
		GameHost host = new GameHost();
		host.tap(240, 320 * 0.35f);

		// While the finger is down the stroke is only points; lifting it makes a falling line.
		host.touch(MotionEvent.ACTION_DOWN, 320, 60);
		for (int x = 345; x < 470; x += 25)
			host.touch(MotionEvent.ACTION_MOVE, x, 60);
		// While the finger is down, frames create no body.
		host.frames(3);
		assertTrue(GameHost.lines().isEmpty());
		host.touch(MotionEvent.ACTION_UP, 470, 60);
		host.frames(3);
		Lines line = GameHost.lines().get(0);
		assertEquals(Lines.Shape.Line, line.getType());
		assertTrue(GameHost.played(R.raw.sound_line));
		float y = line.getY();
		host.frames(10);
		// Screen y grows downwards, so a larger y means the line fell.
		assertTrue(line.getY() > y + 5);

		host.circle(440, 25, 22);
		assertEquals(Lines.Shape.Circle, GameHost.lines().get(1).getType());

		// Five points are too few.
		host.stroke(100, 40, 110, 40, 120, 40, 130, 40, 140, 40);
		assertEquals(2, GameHost.lines().size());

		// Short strokes piled on the right ledge, until thirty are there; the next one never starts.
		for (int i = 0; GameHost.lines().size() < 30 && i < 40; i++)
		{
			float x = 330 + (i % 4) * 35, top = 20 + (i / 4) * 12;
			host.stroke(x, top, x + 5, top, x + 10, top, x + 15, top, x + 20, top, x + 25, top);
		}
		List<Lines> thirty = GameHost.lines();
		assertEquals(30, thirty.size());
		host.stroke(30, 20, 50, 20, 70, 20, 90, 20, 110, 20, 130, 20);
		// The 31st stroke is never made, and the list is unchanged.
		assertEquals(thirty, GameHost.lines());
	}
}
