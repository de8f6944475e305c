/*
 * The game's OpenGL view. A static initializer loads the native physics library before any
 * instance exists. initiateInternal, given the surface size, wires the level-cleared effect to
 * views and a handler from the Run activity, builds the physics world, and loads sounds, scores
 * and levels. Each frame, physics is stepped in onUpdateInternal, and preRender clears the screen
 * and draws the level-cleared effect; the base class is told to pause whenever the level manager
 * reports paused. The remaining overrides hand resource classes, a folder name and per-texture
 * animation frame counts to the base class and the native layer.
 */
package com.zenvonia.activities;

import android.content.Context;
import android.util.AttributeSet;

import com.brarotra.framework.GLScreenViewBase;
import com.brarotra.framework.graphics.font.TextBuilder;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.ndk.JNILibrary;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.sound.SoundManager;
import com.zenvonia.ui.LevelClearedEffect;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

public class GLScreenView extends GLScreenViewBase
{

    /**
     * Static and built only when still null, so one instance survives repeated calls to
     * initiateInternal.
     */
    public static TextBuilder textBuilder;

    /**
     * Runs once when the class loads, so the native library and app start happen before any
     * constructor or initiateInternal call.
     */
    static
    {
        System.loadLibrary("physics");
        JNILibrary.appStart();
    }

    public GLScreenView(Context context)
    {
        super(context);
    }

    public GLScreenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GLScreenView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
    }

    @Override
    protected void initiateInternal(int width, int height)
    {
        // The cast requires the main activity to be Run, whose views and handler the effect needs.
        Run run = (Run) UIUtility.getMainAcitvity();

        LevelClearedEffect.getInstance().initialize(run.getScreenView(), run.getConView(), run.getRecordView(), run.getHandler());

        // The physics world extends beyond the screen, from 0.6 screen widths left to 1.6 widths
        // right and from 0.9 heights above to 1.9 heights down, so bodies leaving view keep
        // simulating.
        PhysicsManager.instance.initiate(-width * 0.6f, -height * 0.9f, width * 1.6f, height * 1.9f, 9f);

        SoundManager.getInstance().load(getContext());
        ScoreManager.getInstance().load(getContext());
        LevelManager.getInstance().initiate();

        if (textBuilder == null)
            textBuilder = new TextBuilder(R.drawable.font1, 32);
    }

    @Override
    protected boolean isPaused()
    {
        return LevelManager.getInstance().isPaused();
    }

    @Override
    protected void onUpdateInternal(float dt)
    {
        PhysicsManager.instance.update(dt, 8, 1);
    }

    @Override
    protected void preRender(GL10 gl)
    {
        gl.glClear(clearBits);

        // The effect always advances by a fixed 0.02 here, whatever the real frame time.
        LevelClearedEffect.getInstance().render(gl, 0.02f);
    }

    @Override
    protected Class<R.array> getArrayClass()
    {
        return R.array.class;
    }

    @Override
    protected Class<R.drawable> getDrawableClass()
    {
        return R.drawable.class;
    }

    @Override
    protected String getGameFolderName()
    {
        return "caltatec";
    }

    @Override
    protected void pushAnimationInfos()
    {
        // Pairs of texture id and frame count
        int[] animationData = new int[7];
        animationData[0] = R.drawable.ball;
        animationData[1] = 16;
        animationData[2] = R.drawable.star;
        animationData[3] = 4;
        animationData[4] = R.drawable.wave;
        animationData[5] = 4;
        // The native side receives the whole array, including its final, unassigned slot, which
        // stays 0.
        JNILibrary.setAnimationData(animationData);
    }
}
