package ui.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.recorduisdk.recorder.model.MusicContent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera.config.CameraConfig;
import app.context.AppContext;
import app.gl.Size;
import app.proto.CancellableTask;
import app.toast.ToastHelper;
import e.t.callback.pipeline.Pipeline;

/** The record presenter's music rules: a prepared session and a music file with content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordPresenterTest {

    @Test
    public void musicNeedsASessionAndAFileWithContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        ToastHelper.appContext = app;
        RecordPresenter presenter = new RecordPresenter(null);
        CancellableTask task = (CancellableTask) presenter.recorder;
        File song = File.createTempFile("song", ".mp3");
        MusicContent music = new MusicContent();
        music.path = song.getPath();
        music.startTime = 1000;
        music.endTime = 5000;

        // Before the camera is prepared the music is only noted.
        assertFalse(presenter.setMusic(music));
        assertEquals(song.getPath(), task.musicPath);

        CameraConfig config = CameraConfig.create();
        config.applySize(new Size(640, 480));
        task.prepare(app, new Pipeline.Builder(config).build());
        // An empty file is refused.
        assertFalse(presenter.setMusic(music));
        assertFalse(task.recordSession.musicEnabled);

        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(presenter.setMusic(music));
        assertTrue(task.recordSession.musicEnabled);
        assertEquals(1000, task.musicStart);
        assertEquals(5000, task.musicEnd);

        assertTrue(presenter.setMusic(null));
        assertNull(task.musicPath);
        assertFalse(task.recordSession.musicEnabled);
    }
}
