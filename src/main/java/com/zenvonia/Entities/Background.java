/*
 * A full-screen, lowest-priority backdrop that draws a background texture, the shared
 * GLScreenView.textBuilder batch and a wave animation that plays where the user double-taps.
 * Construction sizes the sprite to the screen, places the level-info text near the right edge and
 * adds it to the shared batch; disposal removes it again. Because render draws the whole shared
 * batch, text added by other entities is drawn during this background's turn too.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.font.OESText;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.ndk.graphics.OESSprite;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.zenvonia.activities.GLScreenView;
import com.zenvonia.levels.LevelManager;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

public class Background extends RenderableListenerEntity
{
    private OESText levelInfoDrawingText;
    private SequentialSprite wave;
    private OESSprite backgroundSprite;
    
    private final int fontSize;
    private final int margin;

    public Background(int resId)
    {
        levelInfoDrawingText = new OESText();
        backgroundSprite = new OESSprite();
        // The margin is 40% of the font size, so a font size of 40 gives a margin of 16.
        fontSize = GraphicsManager.screenHeight(0.06f);
        margin = (int)(fontSize * 0.4f);
        
        backgroundSprite.setTexId(resId);
        backgroundSprite.setSize(GraphicsManager.screenWidth(), GraphicsManager.screenHeight());
        backgroundSprite.setLeftTop(0, 0);
        backgroundSprite.setAltasTexCoords(0, 0, 512, 341);
        
        initiate();
    }
    
    public Background(String id)
    {
        // Resolves a drawable name to its resource id first; the lookup must succeed, since
        // intValue is called on its result.
        this(TextureUtility.getInstance().getDrawableResourceId(id).intValue());
    }
    
    private void initiate()
    {
        this.setPosition(GraphicsManager.getInstance().getScreenWidth() * 0.5f, GraphicsManager.getInstance().getScreenHeight() * 0.5f);
        this.setPriority(Renderable.PRIORITY.LOWEST);

        float waveSize = GraphicsManager.screenHeight(0.1f);
        wave = new SequentialSprite(waveSize, waveSize);
        // Starts stopped so no wave shows until the first double tap.
        wave.setStop(true);
        wave.setTexId(R.drawable.wave);

        addEventType(EventType.DoubleTap);
        addListener();
        
        String levelInfoStr = LevelManager.getInstance().getLevelInfo();
        // Right-aligns the text by estimating each character at half the font size: 10 characters
        // at font size 40 with margin 16 on an 800-wide screen give left = 800 - 200 - 16 = 584.
        int left = (int)(GraphicsManager.screenWidth() - fontSize * levelInfoStr.length() * 0.5f - margin);
        // Integer division halves the margin here, so a margin of 17 gives 8.
        int top = GraphicsManager.screenHeight() - fontSize - margin / 2;
        
        levelInfoDrawingText.setText(LevelManager.getInstance().getLevelInfo());
        levelInfoDrawingText.setLeftTop(left, top);
        levelInfoDrawingText.setFontSize(fontSize);
        GLScreenView.textBuilder.add(levelInfoDrawingText);

        this.setVisible(true);
    }

    @Override
    public void update(float dt)
    {
    }

    @Override
    public void render(GL10 gl, float dt)
    {
        // Draw order puts the text and the wave on top of the background image.
        backgroundSprite.drawOES();
        GLScreenView.textBuilder.render(gl, dt);
        wave.render(dt);
    }

    @Override
    public void HandleEvent(AbstractEvent e)
    {
        if (e.getType().equals(EventType.DoubleTap))
        {
            TapEvent tap = (TapEvent)e;
            wave.setX(tap.getX());
            wave.setY(tap.getY());
            
            // Restarting at frame 0 replays the wave at the new tap position, even while an
            // earlier wave is still playing.
            wave.setStop(false);
            wave.setCurrentFrame(0);
        }
    }
    
    @Override
    protected void disposeInternal()
    {
        // Removes the text so the shared batch stops drawing it once this background is gone.
        GLScreenView.textBuilder.remove(levelInfoDrawingText);
        super.disposeInternal();
    }
}
