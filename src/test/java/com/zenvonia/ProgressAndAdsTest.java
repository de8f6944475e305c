package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.caltatec.lite.R;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Star;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.levels.SDUtility;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.sound.SoundManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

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
		// The ad view shows in the main menu and the game menu, and is hidden while playing.
		View ad = host.run.findViewById(R.id.adView);
		// First start: registration is asked for (the stand-in holds none), no offers.
		assertEquals(1, AdManagerFactory.getRegistrationRequests());
		// launchCount reads 0 on the first start, 1 after a restart, and 0 again after the surface
		// change below.
		assertEquals(0, LevelManager.launchCount);
		assertEquals(View.VISIBLE, ad.getVisibility());

		host.tap(240, 112);
		assertEquals(View.GONE, ad.getVisibility());

		// The game menu shows the ad; its sound button turns sound off.
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// This is the game menu's sound button. The frames let the press take effect.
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
		// The activity is paused, stopped and destroyed before the restart.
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
		// The tap lands on Play. The saved level index is 1, shown as "2/count".
		assertEquals("2/" + LevelManager.getInstance().getLevelCount(), LevelManager.getInstance().getLevelInfo());
	}

	@Test
	public void aScoreFileOnTheCardHoldingAnotherClassIsNotLoaded() throws Exception
	{
		// Mounted storage makes the game read the card's score file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new Date());
		out.close();
		byte[] data = bytes.toByteArray();
		// The bytes are a serialized Date, each XORed with 123. Loading must reject them and start
		// from empty scores.
		for (int i = 0; i < data.length; i++)
			data[i] ^= 123;
		File file = new File(SDUtility.Score_Name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		try
		{
			// The game starts on a fresh score storage instead.
			fresh(ScoreManager.class);
			new GameHost();
			assertEquals(0, ScoreManager.getInstance().getSolvedTime(0));
		}
		finally
		{
			// The file is removed along with the two directories above it, so later tests meet no
			// card file. A delete leaves non-empty directories in place.
			file.delete();
			file.getParentFile().delete();
			file.getParentFile().getParentFile().delete();
		}
	}

	/**
	 * Puts a new instance from the private no-argument constructor into the static _instance, so
	 * the next getInstance() reads saved state. It throws if the class lacks either.
	 */
	private static void fresh(Class<?> singleton) throws Exception
	{
		Constructor<?> constructor = singleton.getDeclaredConstructor();
		constructor.setAccessible(true);
		Field instance = singleton.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, constructor.newInstance());
	}
}
