package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.momocv.SingleFaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import media.sdk.face.FrameInput;

/** Stylize face loads its model once and processes every face; cartoon face runs per frame and is released. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceEffectProcessorTest {

    static FrameInput frame(int faces) {
        FrameInput input = new FrameInput();
        input.width = 4;
        input.height = 4;
        input.frameData = new byte[24];
        input.videoInfo.facesinfo_ = new SingleFaceInfo[faces];
        for (int i = 0; i < faces; i++) {
            input.videoInfo.facesinfo_[i] = new SingleFaceInfo();
            input.videoInfo.facesinfo_[i].orig_landmarks_222_ = new float[]{i};
        }
        return input;
    }

    @Test
    public void stylizeLoadsTheModelThenProcessesEachFace() throws Exception {
        StylizefaceEngine.instance = null;
        File model = File.createTempFile("stylize", ".model");
        Files.write(model.toPath(), new byte[]{1, 2, 3});
        StylizeProcessor processor = new StylizeProcessor();
        processor.loadModel(model.getPath());
        StylizefaceEngine engine = StylizefaceEngine.getInstance();
        for (int i = 0; i < 400 && engine.busy; i++) {
            Thread.sleep(50);
        }
        assertTrue(engine.loaded);
        assertEquals(model.getPath(), engine.modelPath);

        assertNotNull(processor.process(frame(2), 17, 0.5f, false));
        assertEquals(2, processor.params.orig_landmarks_222_all.length);
        assertEquals(1f, processor.params.orig_landmarks_222_all[1][0], 0f);
        assertEquals(0.5f, processor.params.scale_factor_, 0f);

        engine.Release();
        assertNull(processor.process(frame(1), 17, 1f, false));
        assertFalse(engine.loaded);
    }

    @Test
    public void missingStylizeModelStaysUnloaded() {
        StylizefaceEngine.instance = null;
        StylizefaceEngine engine = StylizefaceEngine.getInstance();
        engine.loadModelAsync(true, "/nowhere/stylize.model");
        assertFalse(engine.loaded);
        assertFalse(engine.busy);
    }

    @Test
    public void cartoonProcessesWhileOnAndReleaseStopsIt() throws Exception {
        CartoonProcessor processor = new CartoonProcessor();
        processor.processing = true;
        processor.process(frame(1), 17, true);
        File model = File.createTempFile("cartoon", ".model");
        assertTrue(processor.cartoonface.LoadModel(model.getPath()));
        processor.info.mask_width = 9;
        assertNotNull(processor.process(frame(1), 17, true));
        assertEquals(0, processor.info.mask_width);
        assertEquals(17, processor.frame.frame.format_);

        new ReleaseTask(processor).run();
        assertNull(processor.cartoonface);
        assertNull(processor.info);
        assertFalse(processor.processing);
    }
}
