package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.MMProcessUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ProgressListener;
import app.context.AppContext;
import sdk.engine.process.media.model.TimelineHolder;
import sdk.engine.process.render.thread.EditRenderThread;

/** Video edit engine: prepare a clip with music, presets, preview and export over the render-thread stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorTest {
    VideoEditor editor;
    EditRenderThread thread;
    final List<Integer> errors = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        editor = new VideoEditor();
        thread = editor.editProcess.renderThread;
        editor.setErrorCallback((what, extra, message) -> errors.add(extra));
    }

    void drain() {
        shadowOf(thread.renderThread.getLooper()).idle();
    }

    @Test
    public void preparesClipWithMusicAndExports() throws Exception {
        assertTrue(editor.prepareVideo("/in.mp4", "/song.mp3", 100, 3000, 80, 50));
        drain();
        TimelineHolder model = (TimelineHolder) thread.effectModel;
        assertEquals("/in.mp4", model.path);
        assertEquals(0.8f, model.audio.volume.level, 1e-6);
        assertEquals("/song.mp3", model.audio.clips.get(0).path);
        assertEquals(0.5f, model.audio.clips.get(0).volume, 1e-6);
        assertEquals(3000, model.audio.clips.get(0).end);

        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit_out.mp4");
        boolean[] ended = {false};
        editor.setEventListener(new ProgressListener() {
            @Override public void onLevel(float level) { }
            @Override public void onEnd() { ended[0] = true; }
        });
        editor.makeVideo(out.getPath());
        drain();
        assertTrue(out.exists());
        assertTrue(ended[0]);
        assertTrue(editor.editProcess.finished);
    }

    @Test
    public void withoutMusicAudioCarriesOnlyTheVideoLevel() {
        editor.prepareVideo("/in.mp4", "", 0, 1000, 100, 30);
        drain();
        TimelineHolder model = (TimelineHolder) thread.effectModel;
        assertEquals(1f, model.audio.volume.level, 1e-6);
        assertNull(model.audio.clips);
    }

    @Test
    public void presetLookupGoesToTheLightningFilter() {
        MMPresetFilter preset = new MMPresetFilter();
        MMProcessUnit deco = new MMProcessUnit();
        deco.decoration = true;
        deco.texturePath1 = "/deco.png";
        MMProcessUnit lookup = new MMProcessUnit();
        lookup.texturePath1 = "/lookup.png";
        preset.processUnits.add(deco);
        preset.processUnits.add(lookup);
        editor.presetFilters.add(preset);
        editor.prepareVideo("/in.mp4", null, 0, 1000, 100, 0);

        editor.presetFilter.applyPreset(0, 1f);
        assertEquals("/lookup.png", editor.presetFilter.lightningFilter.lookupPath);
        editor.presetFilter.applyPreset(0, 0.5f);
        assertEquals("/lookup.png", editor.presetFilter.lightningFilter.lookupPath);
        lookup.texturePath1 = "light_room_filters/a.png";
        editor.presetFilter.applyPreset(0, 0f);
        assertNull(editor.presetFilter.lightningFilter.lookupPath);
    }

    @Test
    public void errorsGoToTheCallbackWithTheirCodes() {
        editor.prepareVideo("/in.mp4", null, 0, 1000, 100, 0);
        editor.startPreview();
        editor.makeVideo(null);
        assertEquals(List.of(5003, 5002), errors);
    }
}
