package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatec.lite.R;
import com.zenvonia.activities.LevelSelectorActivity;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8, job 6: the level selection screen over a running game. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectionTest
{
	@Test
	public void galleryShowsLevelsAndLoadsTheChosenOne()
	{
		GameHost host = new GameHost();
		// The first level was solved in 75 seconds.
		ScoreManager.getInstance().updateScore(0, 75);

		// The intent is built from the running game's activity, so the selector opens over that
		// game.
		LevelSelectorActivity selector = Robolectric.buildActivity(LevelSelectorActivity.class, new Intent(host.run, LevelSelectorActivity.class)).setup().get();
		Gallery gallery = (Gallery) selector.findViewById(R.id.levelGallery);
		ImageView image = (ImageView) selector.findViewById(R.id.solvedimage);
		TextView time = (TextView) selector.findViewById(R.id.solvedtime);
		host.frames(1);

		assertEquals(LevelManager.getInstance().getLevelCount(), gallery.getAdapter().getCount());
		// Gallery labels count from 1, so position 1 shows "2".
		assertEquals("2", ((TextView) gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.textimage_text)).getText().toString());

		// The saved level (the first) is selected: solved, so its screenshot and time show.
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		assertEquals(160, image.getDrawable().getIntrinsicHeight());
		// 75 seconds reads as 1 min 15 sec.
		assertEquals("Solved in 1 min 15 sec", time.getText().toString());

		// The second is unsolved.
		gallery.setSelection(1);
		host.frames(1);
		assertEquals(R.drawable.unsolved, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("", time.getText().toString());

		// More games opens the link.
		selector.findViewById(R.id.button_moregames).performClick();
		Intent link = shadowOf(selector).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(selector.getString(R.string.more_games_link), link.getDataString());

		// Tapping the image loads the second level and closes the screen.
		image.performClick();
		// The tap finishes the screen at once. The level only changes after the two frames below.
		assertTrue(selector.isFinishing());
		host.frames(2);
		assertEquals(LevelManager.Mode.Playing, LevelManager.getInstance().getMode());
		// The level info reads "position/count", with the position counting from 1.
		assertEquals("2/" + LevelManager.getInstance().getLevelCount(), LevelManager.getInstance().getLevelInfo());
	}
}
