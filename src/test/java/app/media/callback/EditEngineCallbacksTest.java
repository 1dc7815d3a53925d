package app.media.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.callback.ProgressListener;
import app.callback.RecordListener;
import app.context.AppContext;
import app.proto.VideoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The edit engine's and record session's listeners report to the callbacks the editor and session hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditEngineCallbacksTest {
    final List<Object> seen = new ArrayList<>();

    @Test
    public void engineListenersReachTheEditorsCallbacks() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        VideoEditor editor = new VideoEditor();
        editor.setErrorCallback((what, extra, message) -> seen.add(what + ":" + message));
        editor.setEventListener(new ProgressListener() {
            @Override
            public void onLevel(float level) {
                seen.add(level);
            }

            @Override
            public void onEnd() {
                seen.add("end");
            }
        });
        editor.setAudioMixMode(true);
        EditEngine engine = editor.editProcess;
        engine.resultCallback = (result, message) -> seen.add(result + ":" + message);

        // The background changer: progress, its end at 100, then an error as 8005.
        BgChangerListener changer = new BgChangerListener(engine, System.currentTimeMillis());
        changer.onProgress(50);
        changer.onProgress(100);
        assertFalse(engine.useBgChanger);
        changer.onError(3);
        new ResampleErrorListener(engine).onStatus(7, "bad");
        assertEquals(Arrays.asList(50f, 100f, "end", "8005:BgChanger running error", "8005:BgChanger running error",
                "7:bad OutSampleRate:44100 OutBits:16 OutChannels:2 IsUseSoft:false"), seen);

        // Frame timestamps come off the queue oldest first, -1 once it is empty.
        engine.frameQueue = new EditEngine.FrameQueue();
        for (long ts : new long[]{40, 80}) {
            EditEngine.QueuedFrame frame = new EditEngine.QueuedFrame();
            frame.timestamp = ts;
            engine.frameQueue.frames.add(frame);
        }
        TimestampSource source = new TimestampSource(engine);
        assertEquals(40, source.nextTimestamp());
        assertEquals(80, source.nextTimestamp());
        assertEquals(-1, source.nextTimestamp());
    }

    @Test
    public void recordSessionCleansAndSplices() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        RecordSession session = new RecordSession(null);
        session.resultCallback = (result, message) -> seen.add(message);
        File segment = new File(dir, "seg0.mp4");
        File out = new File(dir, "spliced.mp4");
        assertTrue(segment.createNewFile() && out.createNewFile());
        session.items.add(segment.getPath());
        new FileCleanupTask(session).run();
        assertFalse(segment.exists());

        new SpliceErrorListener(session).onStatus(5, "no space");
        SpliceProgressListener splice = new SpliceProgressListener(session, new RecordListener() {
            public void onFinishError(String message) {
            }

            public void onFinishingProgress(int progress) {
                seen.add(progress);
            }

            public void onRecordFinished() {
                seen.add("finished");
            }
        }, out.getPath(), 0);
        splice.onLevel(0.425f);
        splice.onLevel(1.5f);
        splice.onEnd();
        assertEquals(Arrays.asList("[100005]no space", 42, 100, 100, "finished"), seen);
        assertFalse(out.exists());
    }
}
