package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import app.context.AppContext;
import app.toolkit.camera.api.ProcessListener;
import media.imaging.core.ImageProcessor;
import project.android.imageprocessing.FastImageGLTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Photo beauty: load a photo into the filter chain, face and body values, overlay, capture through FrameCaptureRenderer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageBeautyProcessorTest {

    private ImageBeautyProcessor load(Application app) throws Exception {
        AppContext.context = app;
        File photo = new File(app.getCacheDir(), "beauty.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageBeautyProcessor processor = new ImageBeautyProcessor();
        FastImageGLTextureView view = new FastImageGLTextureView(app);
        assertTrue(processor.loadImage(app, photo.getPath(), view, null));
        assertSame(processor.renderPipeline, view.pipeline);
        return processor;
    }

    @Test
    public void beautyValuesReachTheChainAndCaptureIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageBeautyProcessor processor = load(app);
        assertEquals(40, processor.imageWidth);
        assertTrue(processor.renderPipeline.rootRenderers.contains(processor.imageInput));

        processor.setBeautyValue("big_eye", 0.6f);
        assertEquals(0.6f, processor.lightningFilter.renderer.faceBeautyValues.get("big_eye"), 0f);
        processor.setBeautyValue("slimming", 0.4f);
        assertTrue(processor.lightningFilter.bodyBeautyEnable);
        assertEquals(0.4f, processor.bodyLandmarkFilter.bodyWidth, 0f);
        processor.setBeautyValue("slimming", 0f);
        assertFalse(processor.lightningFilter.bodyBeautyEnable);
        // An overlay pair is blended at the end of the filter line.
        int filters = processor.singleLineGroupFilter.filters.size();
        Bitmap overlay = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        processor.applyOverlay(overlay, overlay, 40, 30);
        assertEquals(filters + 1, processor.singleLineGroupFilter.filters.size());
        assertTrue(processor.renderPipeline.endFilterAdded);

        // The frame is read back once and written where the processor says, then reported.
        ImageProcessor owner = ((ImageProcessor.CaptureHandler) processor.renderPipeline.captureCallback).processor;
        File out = new File(app.getCacheDir(), "beauty_out.jpg");
        owner.outputPath = out.getPath();
        List<String> heard = new ArrayList<>();
        owner.processListener = new ProcessListener() {
            @Override public void onCompleted(String path) { heard.add(path); }
            @Override public void onFailed() { heard.add("failed"); }
        };
        processor.renderPipeline.onSurfaceChanged(null, 4, 3);
        processor.renderPipeline.capturePending = true;
        processor.renderPipeline.onDrawFrame(null);
        processor.renderPipeline.onDrawFrame(null);
        assertEquals(1, heard.size());
        assertEquals(out.getAbsolutePath(), heard.get(0));
        assertTrue(out.length() > 0);
        assertTrue(processor.singleLineGroupFilter.initialized);
    }

    @Test
    public void aCaptureThatCannotBeWrittenIsReportedOnlyAsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageBeautyProcessor processor = load(app);
        ImageProcessor owner = ((ImageProcessor.CaptureHandler) processor.renderPipeline.captureCallback).processor;
        owner.outputPath = new File(app.getCacheDir(), "no_such_dir/beauty_out.jpg").getPath();
        List<String> heard = new ArrayList<>();
        owner.processListener = new ProcessListener() {
            @Override public void onCompleted(String path) { heard.add(path); }
            @Override public void onFailed() { heard.add("failed"); }
        };
        processor.renderPipeline.onSurfaceChanged(null, 4, 3);
        processor.renderPipeline.capturePending = true;
        processor.renderPipeline.onDrawFrame(null);
        assertEquals(Collections.singletonList("failed"), heard);
    }

    @Test
    public void faceDetectionGivesUpAfterTwentyFailures() throws Exception {
        ImageBeautyProcessor processor = load(RuntimeEnvironment.getApplication());
        // No face in the photo: each call tries six times.
        processor.updateEyeAndFace(0.2f, 0.3f);
        assertEquals(6, processor.retryCount);
        assertNotNull(processor.faceResult);
        for (int i = 0; i < 3; i++) processor.updateEyeAndFace(0.2f, 0.3f);
        assertEquals(20, processor.retryCount);
        processor.updateEyeAndFace(0.9f, 0.9f);
        assertEquals(20, processor.retryCount);
        assertEquals(0.2f, processor.bigEyeValue, 0f);
    }
}
