package app.shake.sensor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import app.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeDetectorTest {
    private int shakes;

    private static SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{x, y, z}).build();
    }

    private void feed(ShakeDetector detector, float x) {
        // 110 ms since the last reading, whatever the real delay.
        ReflectionHelpers.setField(detector, "lastUpdateTime", System.currentTimeMillis() - 110);
        detector.onSensorChanged(reading(x, 0f, 0f));
    }

    /** A jolt of 1500 (speed = change / ms * 10000) shakes once; gentle moves and jolts within 2 s do not. */
    @Test
    public void onlyAStrongJoltShakesAndAtMostOnceInTwoSeconds() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        ShakeDetector detector = new ShakeDetector(() -> shakes++);
        feed(detector, 0f);
        feed(detector, 1f);
        assertEquals(0, shakes);
        feed(detector, 40f);
        assertEquals(1, shakes);
        feed(detector, -40f);
        assertEquals(1, shakes);
        // Readings closer than 100 ms apart are skipped altogether.
        detector.onSensorChanged(reading(40f, 0f, 0f));
        assertEquals(1, shakes);
    }
}
