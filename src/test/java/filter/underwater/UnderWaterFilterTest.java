package filter.underwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import project.android.imageprocessing.filter.FilterOptions;
import project.android.imageprocessing.input.TextureInput;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Underwater: the shader filter replaces the pass-through only once the effect folder holds overlay.png. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnderWaterFilterTest {

    @Test
    public void waitsForTheOverlayThenRunsTheShader() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "underwater");
        dir.mkdirs();
        UnderWaterFilter filter = new UnderWaterFilter();
        FilterOptions options = new FilterOptions();
        options.path = dir.getPath();
        filter.setFilterOptions(options);
        TextureInput frame = new TextureInput();

        filter.newTextureReady(1, frame, true);
        assertFalse(filter.initialized);
        assertSame(filter.getNormalFilter(), filter.mainFilter);

        File overlay = new File(dir, "overlay.png");
        assertTrue(overlay.createNewFile());
        filter.newTextureReady(1, frame, true);
        assertTrue(filter.initialized);
        assertSame(filter.getUnderWaterFilter(), filter.mainFilter);
        assertEquals(overlay.getPath(), filter.getUnderWaterFilter().overlayPath);
        assertEquals(1, filter.terminalFilters.size());
    }
}
