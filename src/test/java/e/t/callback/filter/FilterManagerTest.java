package e.t.callback.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.camera.config.CameraConfig;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.MMProcessUnit;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;
import e.t.callback.pipeline.Pipeline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void aPresetWithOnlyAManifestIsAppliedAndAMissingOneClearsTheLookup() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File manifest = new File(context.getFilesDir(), "manifest.json");
        manifest.createNewFile();
        MMPresetFilter preset = new MMPresetFilter();
        preset.manifestUrl = manifest.getPath();
        MMProcessUnit unit = new MMProcessUnit();
        unit.texturePath1 = "filters/warm.png";
        preset.processUnits.add(unit);
        List<MMPresetFilter> presets = new ArrayList<>();
        presets.add(preset);
        presets.add(null);
        LightningEngineFilter lightning = new LightningEngineFilter(context);
        FilterManager manager = new FilterManager(context, null, lightning, presets,
                new Pipeline.Builder(new CameraConfig()).build());

        manager.applyPreset(0, 1.0f);
        assertEquals("filters/warm.png", lightning.lookupPath);
        manager.applyPreset(1, 1.0f);
        assertNull(lightning.lookupPath);
    }
}
