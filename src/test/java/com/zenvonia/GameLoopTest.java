package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.ndk.graphics.NDK_GraphicsJNI;
import com.zenvonia.Entities.Background;
import com.zenvonia.levels.LevelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's view and loop (issue 4): Run with a surface reaches the main menu and draws it each
 * frame; a touch and a key given to the view reach TouchManager's processors.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLoopTest
{
	@Test
	public void viewDrawsMainMenuAndHandsInputToProcessors()
	{
		// The mode and the Background entity are checked right after the host is built, before the
		// test runs any frame.
		GameHost host = new GameHost();
		assertEquals(LevelManager.Mode.MainMenu, LevelManager.getInstance().getMode());
		assertTrue(EntityManager.getInstance().getEntities().stream().anyMatch(e -> e instanceof Background));

		// Every frame draws the background and the menu's 16 letters ("Play", "Levels", "Scores").
		for (int i = 0; i < 2; i++)
		{
			int draws = NDK_GraphicsJNI.getDrawCount();
			host.frames(1);
			// 17 is the background plus the 16 letters (4 + 6 + 6). The ">=" leaves room for other
			// draws in a frame.
			assertTrue(NDK_GraphicsJNI.getDrawCount() - draws >= 17);
		}

		List<Integer> received = new ArrayList<Integer>();
		// The casts choose which add overload takes each lambda. The key processor records only
		// keys[0] of each batch.
		TouchManager.getInstace().add((TouchManager.KeyProcessor) (keys, count) -> received.add(keys[0]));
		TouchManager.getInstace().add((TouchManager.TouchProcessor) (x, y, action) -> received.addAll(Arrays.asList(x, y, action)));
		host.touch(MotionEvent.ACTION_DOWN, 30, 300);
		host.view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		host.frames(2);
		// The touch is sent before the key, yet the key is expected first. This pins the order in
		// which the two kinds reach their processors.
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_A, 30, 300, MotionEvent.ACTION_DOWN), received);
	}
}
