package com.zenvonia.ui;

import android.app.Activity;
import android.view.MotionEvent;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.ndk.graphics.OESSprite;
import com.zenvonia.activities.Run;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.sound.SoundManager;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * The in-game menu: the mask region of altas1 dims the paused level under the altas1 buttons
 * restart, menu, sound and quit. While open the game is paused.
 */
public final class GameMenu implements Renderable, TouchManager.TouchProcessor
{
	private static GameMenu instance = new GameMenu();
	public static GameMenu getInstance()
	{
		return instance;
	}

	private OESSprite mask;
	private ScaleButton[] buttons;
	private ScaleButton soundButton;
	private int[] soundOnRegion;
	private int[] soundOffRegion;

	private boolean isActive;
	private boolean isOpen;

	private GameMenu()
	{
	}

	/**
	 * Deactivating also closes an open menu, so an inactive menu never stays on screen or keeps
	 * the level paused.
	 */
	public void setActive(boolean active)
	{
		isActive = active;
		if (!active)
			close();
	}

	/**
	 * Opens the menu if it is shut and closes it if it is open; nothing happens while inactive.
	 */
	public void flip()
	{
		// An open menu can always be closed, even while inactive.
		if (isOpen)
			close();
		else if (isActive)
			open();
	}

	private void open()
	{
		// Built lazily because the layout needs the screen size.
		if (buttons == null)
			createButtons();

		for (ScaleButton button : buttons)
			button.setReady();

		isOpen = true;
		// The level is paused before the menu joins the render and touch lists.
		LevelManager.getInstance().setMode(LevelManager.Mode.Paused);
		GraphicsManager.getInstance().add(this);
		TouchManager.getInstace().add(this);
	}

	private void close()
	{
		// Closing a shut menu is a no-op, so setActive(false) can be repeated without resuming a
		// level paused by something else.
		if (!isOpen)
			return;

		isOpen = false;
		GraphicsManager.getInstance().remove(this);
		TouchManager.getInstace().remove(this);
		// Only a paused level goes back to Playing; closing never overrides any other mode.
		if (LevelManager.getInstance().isPaused())
			LevelManager.getInstance().setMode(LevelManager.Mode.Playing);
	}

	/**
	 * Built on first opening, when the screen size is known. The altas1 regions are x, y, width and
	 * height in the atlas; the mask is stretched over the screen, and the buttons are their regions
	 * scaled like the 480x320 layout (a 64 pixel region is 128 pixels high on a 640 pixel screen),
	 * two to a row: button i centred at (1 + i % 2) / 3 of the screen width and (1 + i / 2) / 3 of
	 * its height.
	 */
	private void createButtons()
	{
		mask = new OESSprite();
		int[] maskRegion = TextureUtility.getInstance().getAtlasRegion("altas1_mask");
		mask.setTexId(R.drawable.altas1);
		mask.setAltasTexCoords(maskRegion[0], maskRegion[1], maskRegion[2], maskRegion[3]);
		mask.setSize(GraphicsManager.screenWidth(), GraphicsManager.screenHeight());
		mask.setLeftTop(0, 0);

		soundOnRegion = TextureUtility.getInstance().getAtlasRegion("altas1_soundon");
		soundOffRegion = TextureUtility.getInstance().getAtlasRegion("altas1_soundoff");

		soundButton = createButton(soundOnRegion, new Callback()
		{
			public void excute(UI target)
			{
				// Posts the opposite of the current state. The icon is not changed here; render
				// picks it up from the mute state.
				EventManager.getInstance().postEvent(SoundManager.getInstance().isMute() ? EventType.SoundOn : EventType.SoundOff);
			}
		});

		buttons = new ScaleButton[] {
			createButton(TextureUtility.getInstance().getAtlasRegion("altas1_restart"), new Callback()
			{
				public void excute(UI target)
				{
					// Closes first, so the level is unpaused and the menu leaves the render and
					// touch lists before the restart is handled.
					close();
					EventManager.getInstance().postEvent(EventType.Restart);
				}
			}),
			createButton(TextureUtility.getInstance().getAtlasRegion("altas1_menu"), new Callback()
			{
				public void excute(UI target)
				{
					close();
					EventManager.getInstance().postEvent(EventType.MainMenu);
				}
			}),
			soundButton,
			createButton(TextureUtility.getInstance().getAtlasRegion("altas1_quit"), new Callback()
			{
				public void excute(UI target)
				{
					// finish must run on the UI thread, so it goes through Run's handler. The main
					// activity must be a Run.
					final Activity activity = UIUtility.getMainAcitvity();
					((Run) activity).getHandler().post(new Runnable()
					{
						@Override
						public void run()
						{
							activity.finish();
						}
					});
				}
			}) };

		// On 480x320: restart (160, 106.7), menu (320, 106.7), sound (160, 213.3), quit (320,
		// 213.3).
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setPosition(GraphicsManager.screenWidth() * (1 + i % 2) / 3f, GraphicsManager.screenHeight() * (1 + i / 2) / 3f);
	}

	private ScaleButton createButton(int[] region, Callback onExcuted)
	{
		// Both sides use the Y scale, so the region keeps its aspect ratio.
		float scale = GraphicsManager.getInstance().getYScale();
		ScaleButton button = new ScaleButton();
		button.initiate(R.drawable.altas1, region[2] * scale, region[3] * scale);
		button.getTexture().setAltasTexCoords(region[0], region[1], region[2], region[3]);
		button.setFunctionCallback(onExcuted);
		return button;
	}

	@Override
	public PRIORITY getPriority()
	{
		return PRIORITY.HIGHEST;
	}

	@Override
	public void render(GL10 gl, float dt)
	{
		// The sound button shows the current state: sound on unless muted.
		int[] soundRegion = SoundManager.getInstance().isMute() ? soundOffRegion : soundOnRegion;
		soundButton.getTexture().setAltasTexCoords(soundRegion[0], soundRegion[1], soundRegion[2], soundRegion[3]);

		// The mask is drawn first, so the buttons sit on top of it.
		mask.drawOES();
		for (ScaleButton button : buttons)
			button.render(gl, dt);
	}

	@Override
	public void touchAction(int x, int y, int action)
	{
		if (action != MotionEvent.ACTION_UP)
			return;

		for (ScaleButton button : buttons)
		{
			if (button.hitTest(x, y))
			{
				button.excute();
				// A release triggers at most one button, the first in the array that it hits.
				return;
			}
		}
	}
}
