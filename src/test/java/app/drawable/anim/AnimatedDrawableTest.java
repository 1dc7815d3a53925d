package app.drawable.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import app.apng.cache.CacheDirectory;
import app.apng.cache.FrameCache;
import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An APNG file (2x1: red|green, then blue over the right pixel) plays from its frames cached under the app's files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedDrawableTest {

    /** Each test's copies go under its own app's files, not those of a test before it. */
    @Before
    public void setUp() {
        CacheDirectory.cacheRoot = null;
    }

    @Test
    public void framesAreSplitComposedAndDrawnInTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        File source = new File(app.getCacheDir(), "two_frames.png");
        try (InputStream in = getClass().getResourceAsStream("/app/apng/two_frames.png")) {
            Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        AnimatedDrawable drawable = new AnimatedDrawable(source.getPath(), true);
        FrameCache cache = drawable.frameCache;
        // Loaded is told once the chunks are read; the frames after the first are composed after that.
        for (int i = 0; i < 2000 && cache.getFrame(1) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawable.isRunning());
        assertEquals(2, cache.frameCount);
        assertEquals(100, cache.getFrameDelay(0));
        assertEquals(200, cache.getFrameDelay(1));
        assertTrue(new File(app.getFilesDir(), "exampleapp/cache/apng/.nomedia/two_frames_001.png").exists());
        assertEquals(Color.RED, cache.getFrame(1).getPixel(0, 0));
        assertEquals(Color.BLUE, cache.getFrame(1).getPixel(1, 0));
        assertSame(cache, new AnimatedDrawable(source.getPath(), false).frameCache);

        Bitmap screen = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 2, 1);
        drawable.frameIndex = 0;
        drawable.draw(new Canvas(screen));
        assertEquals(Color.GREEN, screen.getPixel(1, 0));
        // A draw before the frame delay has passed repeats the frame; after it, frame 1 is drawn.
        drawable.draw(new Canvas(screen));
        assertEquals(Color.GREEN, screen.getPixel(1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        drawable.draw(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(1, 0));
        assertEquals(Color.RED, screen.getPixel(0, 0));

        // A delay denominator of 0 counts in hundredths of a second.
        cache.frames.get(1).delayNum = 5;
        cache.frames.get(1).delayDen = 0;
        assertEquals(50, cache.getFrameDelay(1));
    }

    /** A copy already cached under the source's name (a one-frame image) is replaced by the source's own frames. */
    @Test
    public void aCachedCopyWithTheSameNameIsReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        File copy = new File(CacheDirectory.getCacheFile("cache"), "apng/.nomedia/replaced.png");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File source = new File(app.getCacheDir(), "replaced.png");
        try (InputStream in = getClass().getResourceAsStream("/app/apng/two_frames.png")) {
            Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        FrameCache cache = new AnimatedDrawable(source.getPath(), true).frameCache;
        for (int i = 0; i < 2000 && !cache.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(cache.isLoaded());
        assertEquals(2, cache.frames.size());
    }
}
