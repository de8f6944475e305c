package com.zenvonia.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.zenvonia.score.ScoreManager;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shown when a level is cleared: the level-cleared panel of Run's layout with its texts, and a
 * turning star over the ended level in the game view.
 */
public final class LevelClearedEffect
{
	private static LevelClearedEffect instance = new LevelClearedEffect();
	public static LevelClearedEffect getInstance()
	{
		return instance;
	}

	private View screenView;
	private TextView conView;
	private TextView recordView;
	private Handler handler;
	private SequentialSprite star;

	private boolean isVisible;

	private LevelClearedEffect()
	{
	}

	/**
	 * May run again when the game view is re-initialised; the views are those of the current
	 * activity, the star is made once and placed for the current screen.
	 */
	public void initialize(View screenView, TextView conView, TextView recordView, Handler handler)
	{
		this.screenView = screenView;
		this.conView = conView;
		this.recordView = recordView;
		this.handler = handler;

		// The star is built only once, so its animation carries over when the view is
		// re-initialised. Its position is set again every time, since the screen may have changed.
		if (star == null)
		{
			float size = GraphicsManager.screenHeight(0.3f);
			star = new SequentialSprite(size, size);
			star.setTexId(R.drawable.star);
			star.setLoop(true);
			star.setFold(true);
			star.setChangeTime(0.2f);
		}
		// The star is centred across the screen, a fifth of its height from the top, above the panel.
		star.setPosition(GraphicsManager.screenWidth() * 0.5f, GraphicsManager.screenHeight(0.2f));
	}

	/**
	 * The panel's views change on the UI thread, through the handler. A new record shows the
	 * clear time in minutes and seconds, e.g. 75 seconds as "1 min 15 sec".
	 */
	public void setVisible(final boolean visible)
	{
		// Takes effect at once for render, so the star appears or stops now, while the panel
		// changes later on the UI thread.
		isVisible = visible;
		// Both values are read before posting, so the runnable shows them as they stood at this
		// call.
		final boolean isNewRecord = ScoreManager.getInstance().isMadeNewRecord();
		final int time = ScoreManager.getInstance().getPreviousRecord();

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (visible)
				{
					conView.setText(R.string.con);
					if (isNewRecord)
					{
						recordView.setText(recordView.getResources().getString(R.string.new_record) + " " + time / 60 + " min " + time % 60 + " sec");
						recordView.setVisibility(View.VISIBLE);
					}
					else
						recordView.setVisibility(View.GONE);
					screenView.setVisibility(View.VISIBLE);
				}
				else
					screenView.setVisibility(View.GONE);
			}
		});
	}

	public void render(GL10 gl, float step)
	{
		// Nothing is drawn while hidden.
		if (!isVisible)
			return;

		star.render(step);
	}
}
