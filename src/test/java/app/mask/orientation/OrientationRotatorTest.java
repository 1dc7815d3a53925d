package app.mask.orientation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.camera.config.CameraConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The recorder's orientation: device angles turn the camera config's angle and the rotated views, one turn a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrientationRotatorTest {

    /** Feeds one reading after the debounce second, lets the turn animation end, and gives "angle/rotation". */
    private static String turn(OrientationRotator rotator, int degrees) {
        rotator.lastChangeTime -= 1001;
        rotator.onOrientationChanged(degrees);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        return rotator.config.angle + "/" + (int) rotator.rotateViews[0].getRotation();
    }

    @Test
    public void readingsTurnTheConfigAndViewsWithinTheirBands() {
        OrientationRotator rotator = new OrientationRotator();
        rotator.config = new CameraConfig();
        rotator.rotateViews = new View[]{new View(RuntimeEnvironment.getApplication())};

        assertEquals("0/0", turn(rotator, 30));
        assertEquals("270/90", turn(rotator, 250));
        // A second reading within a second of the turn is dropped.
        rotator.onOrientationChanged(30);
        assertEquals(270, rotator.config.angle);
        assertEquals("270/90", turn(rotator, 130));
        assertEquals("90/-90", turn(rotator, 100));
        assertEquals("180/-90", turn(rotator, 180));
        assertEquals("0/0", turn(rotator, 10));
    }
}
