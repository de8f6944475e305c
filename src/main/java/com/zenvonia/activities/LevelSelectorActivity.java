/*
 * Level picker screen. Its gallery shows the levels. When a solved level is selected, it shows
 * that level's background as a thumbnail plus the solve time; unsolved levels get a placeholder
 * image and an empty caption. Tapping the image posts a load event for the selected level and
 * closes the activity. The gallery opens on the level index saved in configuration, and a separate
 * button opens a link from string resources.
 */
package com.zenvonia.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.LoadLevelEvent;
import com.brarotra.framework.ui.UIUtility;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.ui.ImageAdapter;
import com.caltatec.lite.R;

import java.util.HashMap;

public class LevelSelectorActivity extends Activity
{
    private ImageView imageView;

    /**
     * Indexed the same way as gallery positions and level numbers, starting at 0.
     */
    private LevelInfo[] levelInfos;
    private Drawable unsolvedImage;
    /**
     * Thumbnails are cached under "level" plus the one-based number, so each solved level's bitmap
     * is scaled and cropped once per activity.
     */
    private HashMap<String, BitmapDrawable> screenShots = new HashMap<String, BitmapDrawable>();

    /**
     * Written by the gallery selection listener and read by the image click, which loads whatever
     * level is currently selected, solved or not.
     */
    private int position;

    /**
     * The button height is 4.5% of display width plus height; 480 plus 800 gives 1280, so 57.6,
     * truncated to 57.
     */
    private int buttonHeight = (int) (0.045f * UIUtility.getDisplayWidthPlusHeight());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.levelselector);

        View buttonMore = findViewById(R.id.button_moregames);
        UIUtility.setButtonSize(buttonMore, buttonHeight);

        buttonMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_games_link)));
                startActivity(intent);
            }
        });

        levelInfos = new LevelInfo[LevelManager.getInstance().getLevelCount()];
        // A solved time of zero or less becomes a null label, which marks the level as unsolved.
        for (int i = 0; i < LevelManager.getInstance().getLevelCount(); i++)
            levelInfos[i] = new LevelInfo(ScoreManager.getInstance().getSolvedTime(i));
        unsolvedImage = getResources().getDrawable(R.drawable.unsolved);

        imageView = (ImageView) findViewById(R.id.solvedimage);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The level is loaded through the event, not started directly; this screen only
                // closes itself.
                EventManager.getInstance().postEvent(new LoadLevelEvent(position));
                finish();
            }
        });

        Gallery gallery = (Gallery) findViewById(R.id.levelGallery);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setUnselectedAlpha(0.5f);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id)
            {
                // Selection callbacks can arrive with a null view; these are skipped, and the
                // previous image and text stay on screen.
                if (v != null)
                {
                    position = parent.getPositionForView(v);
                    if (levelInfos[position].getSolvedTime() != null)
                    {
                        String levelId = "level" + (position + 1);
                        if (!screenShots.containsKey(levelId))
                        {
                            Bitmap b = LevelManager.getInstance().getBackground(position);
                            // With no background, the method returns early, leaving the previous
                            // thumbnail and caption in place and caching nothing.
                            if (b == null)
                                return;

                            // The background is scaled to 240 by 240 regardless of its aspect
                            // ratio, then only the top 240 by 160 strip is kept.
                            Bitmap cropedBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(b, 240, 240, false), 0, 0, 240, 160);
                            screenShots.put(levelId, new BitmapDrawable(cropedBitmap));
                        }

                        imageView.setImageDrawable(screenShots.get(levelId));
                        TextView textView = (TextView) findViewById(R.id.solvedtime);
                        textView.setText(levelInfos[position].getSolvedTime());
                    }
                    else
                    {
                        imageView.setImageDrawable(unsolvedImage);
                        TextView textView = (TextView) findViewById(R.id.solvedtime);
                        textView.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // The gallery starts on the last stored level index, or the first level if none is stored.
        int previousLevelIndex = ConfigurationManager.getInstance().getInt(LevelManager.LevelIndexConfig, 0);
        gallery.setSelection(previousLevelIndex);
    }

    private static class LevelInfo
    {
        private String solvedTime;

        /**
         * Seconds are split into minutes and the remainder, so 125 becomes "Solved in 2 min 5
         * sec".
         */
        public LevelInfo(int solvedTime)
        {
            if (solvedTime > 0)
            {
                int min = solvedTime / 60;
                int sec = solvedTime % 60;
                this.solvedTime = "Solved in " + min + " min " + sec + " sec";
            }
            else
                this.solvedTime = null;
        }

        public String getSolvedTime()
        {
            return solvedTime;
        }
    }
}
