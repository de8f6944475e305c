package com.zenvonia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.LoadLevelEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.font.OESText;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.UIUtility;
import com.zenvonia.activities.GLScreenView;
import com.zenvonia.activities.LevelSelectorActivity;
import com.zenvonia.activities.Run;
import com.zenvonia.activities.ScoreActivity;
import com.zenvonia.levels.LevelManager;

/**
 * The main menu over the mainmenu scene: three words drawn with the game's bitmap font through the
 * shared text builder (the scene's Background renders it), each triggered by a touch released
 * inside its text box.
 */
public final class MainMenu implements TouchManager.TouchProcessor
{
	private static final String[] ENTRIES = { "Play", "Levels", "Scores" };

	private static MainMenu instance = new MainMenu();
	public static MainMenu getInstance()
	{
		return instance;
	}

	private OESText[] texts = new OESText[ENTRIES.length];
	private boolean isActive;

	private MainMenu()
	{
		for (int i = 0; i < ENTRIES.length; i++)
		{
			texts[i] = new OESText();
			texts[i].setText(ENTRIES[i]);
		}
	}

	public void setActive(boolean active)
	{
		// Repeated calls are ignored, so the texts are never added to the builder twice and the
		// processor is never registered twice.
		if (active == isActive)
			return;
		isActive = active;

		if (active)
		{
			// Entries are centred across the screen, their tops at 30%, 50% and 70% of its height;
			// width is estimated at half a font size per character, as Background does.
			int fontSize = GraphicsManager.screenHeight(0.1f);
			for (int i = 0; i < texts.length; i++)
			{
				texts[i].setFontSize(fontSize);
				// On 480x320 with font 32: Play is 64 wide at (208, 96), Levels and Scores are 96
				// wide at (192, 160) and (192, 224).
				texts[i].setLeftTop((GraphicsManager.screenWidth() - width(texts[i])) / 2, GraphicsManager.screenHeight(0.3f + 0.2f * i));
				GLScreenView.textBuilder.add(texts[i]);
			}
			TouchManager.getInstace().add(this);
		}
		else
		{
			for (int i = 0; i < texts.length; i++)
				GLScreenView.textBuilder.remove(texts[i]);
			TouchManager.getInstace().remove(this);
		}
	}

	@Override
	public void touchAction(int x, int y, int action)
	{
		// Only a release while active triggers an entry.
		if (!isActive || action != MotionEvent.ACTION_UP)
			return;

		for (int i = 0; i < texts.length; i++)
		{
			OESText text = texts[i];
			// The box is the estimated width by one font size of height, with the edges counted as
			// inside.
			if (x >= text.getLeft() && x <= text.getLeft() + width(text) && y >= text.getTop() && y <= text.getTop() + text.getFontSize())
			{
				trigger(i);
				return;
			}
		}
	}

	private static int width(OESText text)
	{
		// For example, "Levels" at font 32 gives 32 * 6 * 0.5 = 96.
		return (int) (text.getFontSize() * text.getText().length() * 0.5f);
	}

	private void trigger(int entry)
	{
		switch (entry)
		{
		case 0:
			// Loads the level index stored under LevelIndexConfig, or 0 when none is stored.
			EventManager.getInstance().postEvent(new LoadLevelEvent(ConfigurationManager.getInstance().getInt(LevelManager.LevelIndexConfig, 0)));
			break;
		case 1:
			startActivity(LevelSelectorActivity.class);
			break;
		// Entry 2, Scores.
		default:
			startActivity(ScoreActivity.class);
			break;
		}
	}

	/**
	 * Touches arrive on the game's thread; activities are started on the UI thread through Run's
	 * handler.
	 */
	private void startActivity(final Class<? extends Activity> activityClass)
	{
		final Activity activity = UIUtility.getMainAcitvity();
		((Run) activity).getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				activity.startActivity(new Intent(activity, activityClass));
			}
		});
	}
}
