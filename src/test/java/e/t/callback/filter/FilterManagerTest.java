package e.t.callback.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.camera.config.CameraConfig;
import com.momo.mcamera.mask.StickerAdjustFilter;
import e.t.callback.pipeline.Pipeline;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record filter line: the sticker face group and the plain filter, then the lightning filter when there is one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterManagerTest {
    @Test
    public void aLineWithoutALightningFilterHoldsTheStickerGroup() {
        Application context = RuntimeEnvironment.getApplication();
        FilterManager manager = new FilterManager(context, new StickerAdjustFilter(context), null,
                new ArrayList<>(), new Pipeline.Builder(new CameraConfig()).build());
        assertEquals(2, manager.filters.size());
        assertSame(manager.chain, manager.filters.get(0));
    }
}
