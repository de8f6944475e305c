package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarotra.framework.ConfigurationManager;
import com.caltatec.lite.R;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Star;
import com.zenvonia.activities.LevelSelectorActivity;
import com.zenvonia.activities.ScoreActivity;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the main menu's words, the in-game menu and the level-cleared panel, in one game. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void menusAndLevelCleared() throws Exception
	{
		GameHost host = new GameHost();
		LevelManager level = LevelManager.getInstance();
		assertEquals(LevelManager.Mode.MainMenu, level.getMode());

		// Levels and Scores start their screens.
		host.tap(240, 176);
		assertEquals(LevelSelectorActivity.class.getName(), shadowOf(host.run).getNextStartedActivity().getComponent().getClassName());
		host.tap(240, 240);
		assertEquals(ScoreActivity.class.getName(), shadowOf(host.run).getNextStartedActivity().getComponent().getClassName());

		// Play loads the level saved last time: the third.
		ConfigurationManager.getInstance().putInt(LevelManager.LevelIndexConfig, 2);
		host.tap(240, 112);
		assertEquals(LevelManager.Mode.Playing, level.getMode());
		assertEquals("3/" + level.getLevelCount(), level.getLevelInfo());

		// MENU pauses: the ball stands still.
		host.seconds(0.5f);
		Ball ball = GameHost.find(Ball.class);
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(LevelManager.Mode.Paused, level.getMode());
		float x = ball.getX(), y = ball.getY();
		host.seconds(0.5f);
		// The tolerance is zero: while paused, the ball must not move at all.
		assertEquals(x, ball.getX(), 0);
		assertEquals(y, ball.getY(), 0);

		// The restart button (first of the grid, at a third of the width and height) reloads it.
		host.tap(160, 107);
		host.frames(10);
		assertEquals(LevelManager.Mode.Playing, level.getMode());
		assertEquals("3/" + level.getLevelCount(), level.getLevelInfo());
		Ball restarted = GameHost.find(Ball.class);
		// Restart makes a new Ball back at its start, higher than where the old one stopped.
		assertNotSame(ball, restarted);
		assertTrue(restarted.getY() < y);

		// The ball is moved onto the level's last star (where the physics would take it); the
		// player took over a second, so the time is a new record.
		View panel = host.run.findViewById(R.id.ad_screen_view);
		assertEquals(View.GONE, panel.getVisibility());
		// Sleeping for over a second makes the solved time at least 1.
		Thread.sleep(1100);
		Star star = GameHost.find(Star.class);
		restarted.setPosition(star.getX(), star.getY());
		host.frames(5);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Congratulations!", ((TextView) host.run.findViewById(R.id.con_text)).getText().toString());
		TextView record = (TextView) host.run.findViewById(R.id.record_text);
		int time = ScoreManager.getInstance().getSolvedTime(2);
		assertTrue(time >= 1);
		// The time is in whole seconds. For example, 75 reads "1 min 15 sec".
		assertEquals("New record! " + time / 60 + " min " + time % 60 + " sec", record.getText().toString());
		assertEquals(View.VISIBLE, record.getVisibility());

		// Next level moves on to the fourth and hides the panel.
		host.run.findViewById(R.id.next_level_button).performClick();
		host.frames(3);
		assertEquals(LevelManager.Mode.Playing, level.getMode());
		assertEquals("4/" + level.getLevelCount(), level.getLevelInfo());
		assertEquals(View.GONE, panel.getVisibility());
	}
}
