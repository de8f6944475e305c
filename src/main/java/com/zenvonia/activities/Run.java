/*
 * Full-screen game activity that hosts GLScreenView and keeps the screen on. Its buttons post
 * level-up, restart and main-menu events. It exposes overlay views and a handler, which
 * GLScreenView passes to the level-cleared effect. It also reads the accelerometer and turns a
 * quick series of shakes into an erase-all event while a level is playing. The sensor listener is
 * registered in onCreate and onResume and removed in onPause. A null sensorMgr means "not
 * registered", which keeps registration to one listener at a time.
 */
package com.zenvonia.activities;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.zenvonia.levels.LevelManager;
import com.caltatec.lite.R;

public class Run extends Activity implements SensorEventListener
{
    private GLScreenView mainScreen;
    private SensorManager sensorMgr;
    private long lastUpdate;
    private float last_x, last_y, last_z;
    /**
     * Compared against the summed change of the three axes per second, computed in
     * onSensorChanged.
     */
    private final long SHAKE_THRESHOLD = 20;
    /**
     * Time of the last shake-triggered erase, used to space erases at least 3 seconds apart.
     */
    private long lastRestTime;
    private int shakeCount;
    /**
     * Start time of the current shake burst; later shakes are timed relative to it.
     */
    private long lastShakeTime;

    /**
     * Created with the activity and handed out through getHandler.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.glview);

        setButtonsListener();

        mainScreen = (GLScreenView) findViewById(R.id.gl_screen_view);

        attachToSensor();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public View getScreenView()
    {
        return findViewById(R.id.ad_screen_view);
    }

    public TextView getConView()
    {
        return (TextView) findViewById(R.id.con_text);
    }

    public TextView getRecordView()
    {
        return (TextView) findViewById(R.id.record_text);
    }

    public Handler getHandler()
    {
        return handler;
    }

    private void setButtonsListener()
    {
        findViewById(R.id.next_level_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventManager.getInstance().postEvent(new AbstractEvent(EventType.LevelUp));
            }
        });

        findViewById(R.id.restart_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventManager.getInstance().postEvent(new AbstractEvent(EventType.Restart));
            }
        });

        findViewById(R.id.quit_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventManager.getInstance().postEvent(new AbstractEvent(EventType.MainMenu));
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mainScreen.onResume();
        attachToSensor();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mainScreen.onPause();

        if (sensorMgr != null)
        {
            sensorMgr.unregisterListener(this);
            // Cleared so that the next attachToSensor call registers the listener again on resume.
            sensorMgr = null;
        }
    }

    private void attachToSensor()
    {
        // onCreate and onResume both call this, so the null check stops a second registration on
        // the first resume.
        if (sensorMgr == null)
        {
            sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        long curTime = System.currentTimeMillis();
        // Readings are sampled at most every 150 ms; readings in between are dropped and do not
        // update the last values.
        if ((curTime - lastUpdate) > 150)
        {
            long diffTime = (curTime - lastUpdate);
            lastUpdate = curTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // If the sum of the axes moves from 9.8 to 13.8 over 200 ms, speed is 4 / 200 * 1000 =
            // 20, which does not exceed the threshold.
            float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 1000;

            if (speed > SHAKE_THRESHOLD)
            {
                // A shake more than 2 seconds after the burst start begins a new burst, resetting
                // the count and the start time.
                if (curTime - lastShakeTime > 2000)
                {
                    shakeCount = 0;
                    lastShakeTime = curTime;
                }
                else if (curTime - lastShakeTime > 250 * (shakeCount + 1))
                {
                    shakeCount++;
                    if (shakeCount >= 4 && curTime - lastRestTime > 3000)
                    {
                        if (LevelManager.getInstance().isPlaying())
                            EventManager.getInstance().postEvent(new AbstractEvent(EventType.EraseAll));

                        // The cooldown and count reset even when no level is playing, so a burst
                        // outside play still delays the next erase by 3 seconds.
                        lastRestTime = curTime;
                        shakeCount = 0;
                    }
                }
            }

            last_x = x;
            last_y = y;
            last_z = z;
        }
    }
}
