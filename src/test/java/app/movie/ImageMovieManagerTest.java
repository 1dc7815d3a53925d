package app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import app.recorder.ui.listener.RecordPageCallback;
import ui.music.player.MusicPlayer;
import ui.music.player.MusicRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The photo slideshow: the image list reaches the manager through its render thread, frames are encoded with progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMovieManagerTest {

    final List<Object> seen = new ArrayList<>();

    static List<String> photos(int w, int h) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide" + w + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    ImageMovieManager managerWith(List<String> paths) {
        ImageMovieManager manager = new ImageMovieManager();
        MusicPlayer player = new MusicPlayer() {
            @Override
            public void play(String path) {
                seen.add(path);
            }
        };
        player.pageCallback = (RecordPageCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RecordPageCallback.class}, (p, m, a) -> {
                    seen.add(m.getName().equals("setScale") ? a[0] : m.getName());
                    return null;
                });
        manager.progressListener = new MusicRequest(player, "movie.mp4");
        Message list = new Message();
        list.what = 1;
        list.obj = paths;
        manager.movieRecorder.sendCommand(3, 0, list);
        idle(manager);
        return manager;
    }

    static void idle(ImageMovieManager manager) {
        shadowOf(manager.movieRecorder.renderThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosBecomeAnEncodedMovieWithProgress() throws Exception {
        ImageMovieManager manager = managerWith(photos(600, 800));
        // Two photos: 2 s for the first (its transition overlaps), 3 s for the next, at 720p.
        assertEquals(720, manager.videoSize.width);
        assertEquals(1280, manager.videoSize.height);
        assertEquals(5000, manager.durationMs);

        manager.outputPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slides.mp4").getPath();
        manager.movieRecorder.setRenderMode(2);
        manager.movieRecorder.postResult(null);
        idle(manager);
        for (int i = 0; i < manager.totalFrameCount; i++) {
            manager.movieRecorder.handler.post(manager.movieRecorder::renderFrame);
            idle(manager);
        }
        // Progress rises frame by frame; at the end the page closes, the file is written and played.
        assertTrue((Float) seen.get(10) < (Float) seen.get(100));
        assertEquals(1f, seen.get(seen.size() - 3));
        assertEquals("dismiss", seen.get(seen.size() - 2));
        assertEquals("movie.mp4", seen.get(seen.size() - 1));
        assertTrue(new File(manager.outputPath).length() > 0);
    }

    @Test
    public void smallPhotosMakeA540pMovie() throws Exception {
        ImageMovieManager manager = managerWith(photos(400, 300));
        assertEquals(540, manager.videoSize.width);
        assertEquals(960, manager.videoSize.height);
    }
}
