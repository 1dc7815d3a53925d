package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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

/** VideoPlayer2 over the ijkplayer stand-in: played from the player's VideoView, looped, and its errors written to the VOD log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayer2Test {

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
    public void completionLoopsAndAnErrorIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        List<Integer> states = new ArrayList<>();
        VideoPlayer2 player = new VideoPlayer2();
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
