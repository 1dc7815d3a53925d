package media.render.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import app.gl.Size;
import app.movie.ExifListenerImpl;
import app.movie.MediaEngine;
import app.render.GatedRenderer;
import app.render.PhotoRenderer;
import media.player.pipeline.OesTextureInput;
import project.android.imageprocessing.input.OverlayInput;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's GL render thread: its pipeline, flip and rotation, OES source and texture, targets, capture requests, exif. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlRenderHandlerTest {

    static void drain(GlRenderHandler thread) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        thread.handler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void commandsReachThePipelineOnTheRenderThread() throws Exception {
        GlRenderHandler thread = new GlRenderHandler("gl-test");
        thread.requestRefresh();
        thread.start();
        drain(thread);
        // Made on the thread: the EGL context and the rotating pipeline (overlay source for mode 0), active once reset.
        assertTrue(thread.eglOptions != null);
        assertSame(thread.renderInput, thread.activeRenderer);
        assertTrue(thread.renderInput.renderer instanceof OverlayInput);

        thread.setRenderSize(new Size(100, 50));
        thread.sendIntMessage(6, 1);
        thread.setRotation(90);
        thread.sendIntMessage(22, 2);
        thread.postEvent(21);
        Object surface = new Object();
        thread.sendCommand(20, 0, surface);
        drain(thread);
        assertTrue(thread.renderInput.flipped);
        assertEquals(90, thread.renderInput.rotation);
        OesTextureInput oes = (OesTextureInput) thread.renderInput.currentSource;
        assertNotEquals(-1, thread.textureId);
        assertEquals(thread.textureId, oes.textureId);
        GatedRenderer target = (GatedRenderer) thread.filterByTarget.get(surface);
        assertSame(thread.renderTarget, target);
        assertTrue(thread.optionsByTarget.containsKey(surface));

        // A capture request is clamped into the preview and marks it busy.
        PhotoRenderer preview = new PhotoRenderer();
        preview.setRenderSize(100, 50);
        thread.previewView = preview;
        thread.sendCommand(17, 0, new Object[]{"/sdcard/cap.jpg", 90, 10, 20, 0, 0, false});
        drain(thread);
        assertEquals(10, preview.left);
        assertEquals(20, preview.top);
        assertEquals(90, preview.width);
        assertEquals(30, preview.height);
        assertTrue(preview.captureState.busy);

        // Exif (16, sub-command 2) is taken only once the camera status has a bitmap (bit 0x10).
        MediaEngine engine = new MediaEngine(null, null);
        thread.exifListener = new ExifListenerImpl(engine);
        Message exif = new Message();
        exif.what = 2;
        thread.sendCommand(16, 0, exif);
        drain(thread);
        assertFalse(engine.exifInfo.gotExif);
        engine.exifInfo.status = 0x10;
        thread.sendCommand(16, 0, exif);
        drain(thread);
        assertTrue(engine.exifInfo.gotExif);

    }
}
