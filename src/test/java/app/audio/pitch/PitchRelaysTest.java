package app.audio.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The decoder relays: frames reach the renderer's current decode callback, the video's end completes then notifies 16. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PitchRelaysTest {

    @Test
    public void relaysForwardToTheirOwnersCurrentCallbacks() {
        PreviewRenderer renderer = new PreviewRenderer();
        FrameAvailableRelay relay = new FrameAvailableRelay(renderer);
        SurfaceTexture texture = new SurfaceTexture(0);
        relay.onFrameAvailable(texture);
        CallbackHandler handler = new CallbackHandler();
        renderer.decodeCallback = handler;
        relay.onFrameAvailable(texture);
        new FrameAvailableRelayB(renderer).onFrameAvailable(texture);
        assertEquals(2, handler.frames);
        assertSame(texture, handler.lastFrame);

        MediaDecoder decoder = new MediaDecoder();
        decoder.callback = handler;
        new VideoEndListener(decoder).onVideoEnd();
        assertTrue(handler.completed);
        assertEquals(16, decoder.status);

        CameraController camera = new CameraController();
        List<String> updates = new ArrayList<>();
        ForwardingListener forwarding = new ForwardingListener(camera);
        camera.listener = (item, value) -> updates.add(item + value);
        forwarding.onItemUpdate(3, "zoom");
        assertEquals("[3zoom]", updates.toString());
    }
}
