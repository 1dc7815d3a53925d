package app.media.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.callback.RecorderListener;
import app.context.AppContext;
import app.media.render.target.GlFrameRenderer;
import app.proto.VideoEditor;
import media.render.target.GlRenderHandler;
import sdk.engine.process.media.AudioPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player's position reaches the audio player, the preview's progress and the renderer; render requests draw. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackPositionListenerTest {
    @Test
    public void positionAndRenderRequestsReachTheEngine() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        List<Object> seen = new ArrayList<>();
        VideoEditor editor = new VideoEditor();
        editor.setInfoListener(new RecorderListener() {
            public void onStart() {
            }

            public void onProgress(float progress) {
                seen.add(progress);
            }

            public void onTime(long time) {
            }

            public void onStop() {
            }
        });
        editor.startPreview();
        EditEngine engine = editor.editProcess;
        engine.audioPlayer = new AudioPlayer();
        engine.audioOffsetMs = 2500;
        engine.durationMs = 10000;
        engine.useFade = true;
        engine.frameQueue = new EditEngine.FrameQueue();
        engine.encodeRenderer = new GlFrameRenderer("frames");
        EditEngine.PlaybackListener listener = new PlaybackPositionListener(engine);

        // Position 3 with offset 2500: progress (3000 + 2500) / 10000, renderer at 2 + 3; its frame is queued.
        listener.onPosition(3);
        listener.onRenderRequest();
        assertEquals(3, engine.audioPlayer.position);
        assertEquals(Arrays.asList(0.55f), seen);
        assertEquals(5, new TimestampSource(engine).nextTimestamp());
        engine.finished = true;
        listener.onPosition(9);
        assertEquals(5, engine.encodeRenderer.position);

        // The GL path renders a frame, whose task counts it.
        GlRenderHandler gl = new GlRenderHandler("gl-frames");
        gl.start();
        engine.frameCounter = new EditEngine.FrameCounter();
        engine.frameCounter.base = 41;
        gl.pendingTask = new FrameCounterCallback(engine);
        engine.encodeRenderer = gl;
        engine.useGlRender = true;
        listener.onRenderRequest();
        CountDownLatch done = new CountDownLatch(1);
        gl.handler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(42, engine.frameCounter.current);
    }
}
