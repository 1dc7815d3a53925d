package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.render.PhotoRenderer;

import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Frame capture: a requested capture reads the drawn frame once and saves it to the path, reporting 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenCaptureTest {
    @Test
    public void aRequestedCaptureIsSavedOnce() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.jpg");
        List<Object> heard = new ArrayList<>();
        PhotoRenderer renderer = new PhotoRenderer();
        renderer.setPhotoListener((code, error) -> heard.add(code));
        renderer.path = out.getPath();
        renderer.width = 8;
        renderer.height = 4;
        renderer.captureState.busy = true;
        renderer.captureFrame();
        YoShakeFragmentTest.await(() -> heard.size() == 1);
        assertEquals(0, heard.get(0));
        assertTrue(out.length() > 0);
        assertFalse(renderer.captureState.busy);
    }
}
