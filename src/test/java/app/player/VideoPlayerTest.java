package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import app.context.AppContext;

import com.mm.player.VideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import player.log.VodLogReporter;

/** VideoPlayer over the ijkplayer stand-in: played from the player's VideoView (scaled by type), looped, and its errors written to the VOD log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {

    @Test
    public void viewPlaysTheUrlOncePreparedAndPauses() {
        List<Integer> states = new ArrayList<>();
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.setOnStateChangedListener(states::add);
        view.playVideo("http://127.0.0.1:9/v/im_clip.mp4", false);
        assertFalse(view.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), states);
        assertTrue(view.isPlaying());
        view.pause();
        assertFalse(view.isPlaying());
    }

    @Test
    public void viewCropsOrFitsTheVideoByScaleType() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.playVideo("http://127.0.0.1:9/v/im_scale.mp4", false);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        TextureView surface = (TextureView) view.getChildAt(0);
        float[] values = new float[9];
        // Crop: a 16:9 video fills the 9:16 view's height, about the centre.
        view.setScaleType(25);
        view.onVideoSizeChanged(null, 1280, 720, 1, 1);
        surface.getTransform(null).getValues(values);
        assertEquals(3.16f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(1f, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(540 * (1 - values[Matrix.MSCALE_X]), values[Matrix.MTRANS_X], 0.5f);
        // Fit: the whole width shows, with bars above and below.
        view.setScaleType(4);
        view.onVideoSizeChanged(null, 640, 360, 1, 1);
        surface.getTransform(null).getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0.316f, values[Matrix.MSCALE_Y], 0.001f);
    }

    @Test
    public void completionLoopsAndAnErrorIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        List<Integer> states = new ArrayList<>();
        VideoPlayer player = new VideoPlayer();
        player.stateListener = states::add;
        player.openUrl("http://127.0.0.1:9/v/im_loop.mp4", null, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        player.onCompletion(player.mediaPlayer);
        assertEquals(Arrays.asList(2, 6), states);
        assertTrue(player.mediaPlayer.isPlaying());
        player.looping = false;
        player.mediaPlayer.pause();
        player.onCompletion(player.mediaPlayer);
        assertFalse(player.mediaPlayer.isPlaying());

        VodLogReporter.enabled = true;
        try {
            assertTrue(player.onError(player.mediaPlayer, -1004, 7, "im-broken"));
        } finally {
            VodLogReporter.enabled = false;
        }
        StringBuilder logs = new StringBuilder();
        for (File f : new File(app.getFilesDir(), "mmfile_playersdk_statistic").listFiles()) {
            logs.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(logs.toString().contains("\"error_info\":\"im-broken\""));
        assertTrue(logs.toString().contains("vodPullError"));
    }
}
