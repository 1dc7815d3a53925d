package com.mm.sdkdemo.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.mm.sdkdemo.view.VideoView;
import com.normelix.yo.ud.LuaBridgesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Lua pages play videos through "MediaView" (the shared player) and "PlayerView" (a view's own player). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaBridgesTest {
    private static final String URL = "https://h3.example/clip.mp4";

    private static void known(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(12500, 0));
    }

    @Test
    public void mediaViewReportsStartAndStatusToScriptUntilStopped() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-mediaview");
        known(URL);
        List<String> got = new ArrayList<>();
        LuaUserdata ud = globals.newUserdata("MediaView");
        Globals.call(ud, "setDidStartCallback", new LuaFunction(globals, args -> {
            got.add(args[0].toJavaString() + " " + args[1].toDouble());
            return null;
        }));
        Globals.call(ud, "src", LuaString.valueOf(URL));
        assertEquals(0, Globals.call(ud, "getPlayStatus")[0].toInt());
        Globals.call(ud, "play");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(URL + " 12.5"), got);
        assertEquals(3, Globals.call(ud, "getPlayStatus")[0].toInt());
        assertEquals(12.5, Globals.call(ud, "totalDuration")[0].toDouble(), 0);
        Globals.call(ud, "stop");
        assertEquals(0, Globals.call(ud, "getPlayStatus")[0].toInt());
        assertNull(app.sdk.common.player.PlayerController.shared.currentUri);
    }

    @Test
    public void playerViewPlaysScriptSourceLoopingAndReleasesOnGc() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-playerview");
        known(URL);
        LuaUserdata ud = globals.newUserdata("PlayerView");
        VideoView view = (VideoView) ((UDPlayerView<?>) ud).B;
        Globals.call(ud, "src", LuaString.valueOf(URL));
        assertEquals(URL, Globals.call(ud, "src")[0].toJavaString());
        Globals.call(ud, "play", LuaValue.True());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.mediaPlayer.isPlaying());
        assertTrue(view.mediaPlayer.isLooping());
        ShadowMediaPlayer player = Shadow.extract(view.mediaPlayer);
        ((UDPlayerView<?>) ud).__onLuaGc();
        assertNull(view.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
