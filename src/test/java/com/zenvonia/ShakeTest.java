package com.zenvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.LoadLevelEvent;
import com.zenvonia.Entities.AutoRevoluteJoint;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.Star;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Job 5 of issue 8: shaking the device erases every drawn piece while a level is played, and
 * nothing in the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest
{
	@Test
	public void shakeErasesDrawnPiecesOnlyWhilePlaying()
	{
		// The sensor is added before the host is built, so Run can register for it; shake() checks
		// that it did.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		GameHost host = new GameHost();
		// This line is drawn in the main menu, and the shake below must leave it.
		host.stroke(20, 240, 35, 240, 50, 240, 65, 240, 80, 240, 95, 240);
		// Robolectric's clock starts near 0, and Run allows an erase only 3 s after the last (at 0).
		host.seconds(3);
		shake(host, accelerometer);
		assertEquals(1, GameHost.lines().size());

		EventManager.getInstance().postEvent(new LoadLevelEvent(1));
		host.frames(2);
		host.stroke(300, 100, 316, 100, 332, 100, 348, 100, 364, 100, 380, 100);
		host.circle(340, 164, 20);
		// There are two lines and two gears, one of them predefined. So the circle at (340, 164)
		// is a gear and the one at (440, 80) counts as a line.
		host.circle(440, 80, 22);
		assertEquals(2, GameHost.lines().size());
		assertEquals(2, GameHost.all(AutoRevoluteJoint.class).size());
		// This and the frames of the first shake must cover Run's 3 s wait between erases.
		host.seconds(2);
		shake(host, accelerometer);
		assertTrue(GameHost.lines().isEmpty());
		// Only the predefined gear is left, and the ball and star stay.
		assertEquals(1, GameHost.all(AutoRevoluteJoint.class).size());
		assertTrue(GameHost.find(AutoRevoluteJoint.class).isPredefined());
		assertTrue(GameHost.find(Ball.class) != null && GameHost.find(Star.class) != null);
	}

	/** Six readings 300 ms apart, swinging by 20 on two axes: a shake begun, then four more. */
	private static void shake(GameHost host, Sensor accelerometer)
	{
		SensorManager sensors = (SensorManager) host.run.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(host.run));
		for (int i = 0; i < 6; i++)
		{
			// i % 2 * 10 alternates 0 and 10 on x and y. z stays at 9.8.
			float swing = i % 2 * 10;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { swing, swing, 9.8f }).build());
			// 15 frames make the 300 ms between readings.
			host.frames(15);
		}
	}
}
