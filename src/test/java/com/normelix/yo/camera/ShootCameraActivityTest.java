package com.normelix.yo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.camera.binding.CameraGalleryBinding;
import app.context.AppContext;
import app.proto.CancellableTask;
import app.router.setup.GotoModuleImpl;
import app.router.setup.RouterConfigInitializer;
import app.routing.GotoRequest;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import com.talvetra.ucrop.UCropActivity;
import com.talvetra.ucrop.UCropActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** The shoot camera opened by its goto: the camera it places previews on the surface it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShootCameraActivityTest {

    @Test
    public void theShootGotoOpensAPreviewingCamera() {
        ShootCameraFragment camera = openCamera();
        SurfaceView preview = ((CameraGalleryBinding) camera.getViewBinding()).surfaceView;
        // The system hands the preview its surface.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 1080, 1080);
        }
        CancellableTask engine = (CancellableTask) camera.cameraHelper.getObserver();
        assertTrue(engine.previewing);
    }

    /** Record flips to the back camera, which shows the torch; flipping back hides it and turns the torch off. */
    @Test
    public void recordFlipsTheCameraAndTheTorchFollows() {
        ShootCameraFragment camera = openCamera();
        CameraGalleryBinding buttons = (CameraGalleryBinding) camera.getViewBinding();
        assertEquals(View.GONE, buttons.ivSize.getVisibility());
        buttons.switchListView.performClick();
        assertEquals(0, camera.getCameraFacing());
        assertEquals(View.VISIBLE, buttons.ivSize.getVisibility());
        buttons.ivSize.performClick();
        assertEquals(1, camera.getTorchState());
        buttons.switchListView.performClick();
        assertEquals(1, camera.getCameraFacing());
        assertEquals(0, camera.getTorchState());
        assertEquals(View.GONE, buttons.ivSize.getVisibility());
    }

    /** The arrow captures the frame and opens the crop on it, whose done returns the crop; back closes the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishOpensTheCropAndBackCloses() throws Exception {
        ShootCameraFragment camera = openCamera();
        CameraGalleryBinding buttons = (CameraGalleryBinding) camera.getViewBinding();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(buttons.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 1080, 1080);
        }
        buttons.arrowView.performClick();
        Intent crop = null;
        for (int i = 0; i < 400 && crop == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(camera.requireActivity()).getNextStartedActivity();
        }
        assertTrue(crop != null);
        UCropActivity cropPage = Robolectric.buildActivity(UCropActivity.class, crop).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cropPage.primaryCropView.bitmap);
        UCropActivityTest.find(cropPage.getWindow().getDecorView(), "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        assertTrue(new File(((Uri) crop.getParcelableExtra("com.wemomo.avatar.OutputUri")).getPath()).length() > 0);
        buttons.btnBackselect.performClick();
        assertTrue(camera.requireActivity().isFinishing());
    }

    private static ShootCameraFragment openCamera() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        // The app's start runs the model downloader; no model is downloaded yet, so the camera waits for none.
        ResDownloaderSDK.enabled = true;
        ResDownloaderSDK.init(app);
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new GotoRequest.GotoExecutor("{\"goto\":{\"pageName\":\"goto_shoot_camera\",\"param\":\"{\\\"fromPage\\\":\\\"publish\\\"}\"}}", host).execute());
        Intent started = shadowOf(host).getNextStartedActivity();
        ShootCameraActivity page = Robolectric.buildActivity(ShootCameraActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShootCameraFragment camera = (ShootCameraFragment) page.getSupportFragmentManager().findFragmentByTag(page.fragmentTag);
        assertEquals("publish", camera.fromPage);
        return camera;
    }
}
