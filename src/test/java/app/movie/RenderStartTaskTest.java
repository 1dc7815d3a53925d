package app.movie;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.camera.config.CameraConfig;
import app.media.movie.camera.CameraController;
import com.momo.xengine.ar.ARCameraImpl;
import com.momo.xeengine.lightningrender.ILightningRender;
import media.render.target.GlRenderHandler;
import render.bridge.core.LightningHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Lightning render's AR camera replaces the recorder's camera, keeps the player's config and previews. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderStartTaskTest {
    @Test
    public void theArCameraTakesTheConfigAndPreviews() {
        MediaEngine player = new MediaEngine(null, new CameraController(null));
        ILightningRender render = new ILightningRender() {
        };
        player.sourceCallback = (LightningHost.Provider) () -> render;
        player.cameraConfig = new CameraConfig();
        player.renderHandler = new GlRenderHandler("ar-start");
        new RenderStartTask(player).run();
        app.camera.core.CameraController ar = (app.camera.core.CameraController) player.cameraController.cameraApi;
        assertSame(player.cameraConfig, ar.config);
        assertTrue(((ARCameraImpl) ar.camera).running && ar.dataThread.isAlive());
        ar.stopPreview();
    }

    @Test
    public void aStoppedPreviewStartsAgain() {
        MediaEngine player = new MediaEngine(null, new CameraController(null));
        ILightningRender render = new ILightningRender() {
        };
        player.sourceCallback = (LightningHost.Provider) () -> render;
        player.cameraConfig = new CameraConfig();
        player.renderHandler = new GlRenderHandler("ar-restart");
        new RenderStartTask(player).run();
        app.camera.core.CameraController ar = (app.camera.core.CameraController) player.cameraController.cameraApi;
        // Paused, then resumed: the same camera previews again.
        ar.stopPreview();
        assertTrue(ar.startPreview(null, null));
        assertTrue(((ARCameraImpl) ar.camera).running && ar.dataThread.isAlive());
        ar.stopPreview();
    }
}
