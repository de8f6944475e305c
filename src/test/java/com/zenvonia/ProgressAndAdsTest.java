package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.caltatec.lite.R;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Star;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.sound.SoundManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 8, jobs 7 and 8: progress made in one game is there after the game restarts, and the ad
 * view and the ad service follow the game's modes and counters.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressAndAdsTest
{
	@Test
	public void progressSurvivesARestartAndAdsFollowTheMenus() throws Exception
	{
		GameHost host = new GameHost();
		View ad = host.run.findViewById(R.id.adView);
		// First start: registration is asked for (the stand-in holds none), no offers.
		assertEquals(1, AdManagerFactory.getRegistrationRequests());
		assertEquals(0, LevelManager.launchCount);
		assertEquals(View.VISIBLE, ad.getVisibility());

		host.tap(240, 112);
		assertEquals(View.GONE, ad.getVisibility());

		// The game menu shows the ad; its sound button turns sound off.
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, ad.getVisibility());
		host.tap(160, 213);
		host.frames(10);
		assertTrue(SoundManager.getInstance().isMute());
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, ad.getVisibility());

		// Level 1 is cleared after over a second (the ball moved onto the star), then next level.
		Thread.sleep(1100);
		Star star = GameHost.find(Star.class);
		GameHost.find(Ball.class).setPosition(star.getX(), star.getY());
		host.frames(5);
		int best = ScoreManager.getInstance().getSolvedTime(0);
		assertTrue(best >= 1);
		host.run.findViewById(R.id.next_level_button).performClick();
		host.frames(3);

		// Back to the main menu through the game menu's menu button, then the game is closed.
		host.key(KeyEvent.KEYCODE_MENU);
		host.tap(320, 107);
		host.frames(10);
		assertEquals(LevelManager.Mode.MainMenu, LevelManager.getInstance().getMode());
		assertEquals(View.VISIBLE, ad.getVisibility());
		host.controller.pause().stop().destroy();

		// A fresh process would have new score and sound managers reading what was saved.
		fresh(ScoreManager.class);
		fresh(SoundManager.class);
		host = new GameHost();
		assertEquals(best, ScoreManager.getInstance().getSolvedTime(0));
		assertTrue(SoundManager.getInstance().isMute());
		assertEquals(1, LevelManager.launchCount);

		// The second main-menu start asks for offers only when registered: none here.
		host.view.onSurfaceChanged(GameHost.GL, 480, 320);
		host.frames(1);
		assertEquals(0, LevelManager.launchCount);
		assertEquals(0, AdManagerFactory.getMultiOfferRequests());
		assertEquals(1, AdManagerFactory.getRegistrationRequests());

		// Play resumes at the saved level, the second.
		host.tap(240, 112);
		assertEquals("2/" + LevelManager.getInstance().getLevelCount(), LevelManager.getInstance().getLevelInfo());
	}

	private static void fresh(Class<?> singleton) throws Exception
	{
		Constructor<?> constructor = singleton.getDeclaredConstructor();
		constructor.setAccessible(true);
		Field instance = singleton.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, constructor.newInstance());
	}
}
