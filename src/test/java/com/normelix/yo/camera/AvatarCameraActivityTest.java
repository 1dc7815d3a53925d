package com.normelix.yo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;

import app.camera.binding.CameraMainBinding;
import app.photo.cv.AvatarCvInfo;
import app.proto.CancellableTask;
import app.context.AppContext;
import app.ixlato.util.LuaUtils;
import app.router.setup.GotoModuleImpl;
import app.router.setup.RouterConfigInitializer;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import camera.event.CameraEvent;

import com.momo.mcamera.mask.MaskModel;
import com.normelix.yo.MuaApplication;
import com.talvetra.camera.data.MomentMaskModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/** Avatar capture: the camera page takes the photo, the server makes a shell of it, and the goto that follows opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarCameraActivityTest {

    @Test
    public void aCapturedFaceBecomesAnAvatarAndTheGotoOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h9_avatar_cam");
        KvFacade.putValue("key_device_id", "h9-cam-me");
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BackendStandIn backend = BackendStandIn.shared();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base + "yo/user/location/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", "h9-cam-me");
        assertEquals(200, c.getResponseCode());
        List<String> avatars = backend.users.get("h9-cam-me").avatars;
        avatars.clear();

        String gotoJson = "{\"goto\":{\"pageName\":\"goto_shoot_camera\",\"param\":\"{\\\"fromPage\\\":\\\"avatar\\\"}\"}}";
        AvatarCameraActivity.Companion.start(app, gotoJson, "avatar_first", true, true, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        AvatarCameraActivity page = Robolectric.buildActivity(AvatarCameraActivity.class, started).setup().get();
        AvatarCameraFragment fragment = (AvatarCameraFragment) page.getSupportFragmentManager().findFragmentByTag(page.getFragmentTag());
        YoShakeFragmentTest.await(() -> fragment.cameraReady);
        CameraMainBinding binding = (CameraMainBinding) fragment.getViewBinding();
        // The system hands the preview its surface.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(binding.avatarCameraSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 1080, 1080);
        }
        // The vision stand-in finds no face, so the button stays hidden; a tap on it still takes the photo.
        binding.shootButton.performClick();
        // The upload ends in the avatar or in a camera event (1: the photo failed, 4: its upload failed).
        YoShakeFragmentTest.await(() -> !avatars.isEmpty() || fragment.getViewModel().getEvents().getValue() != null);
        CameraEvent failed = fragment.getViewModel().getEvents().getValue();
        assertEquals(null, failed == null ? null : failed.getCode());
        assertTrue(LuaUtils.getExternalCacheFile("user_avatar.jpg").length() > 0);
        assertTrue(LuaUtils.getExternalCacheFile("user_avatar_origin.jpg").length() > 0);
        assertTrue(backend.lastParams.get("/yo/shell/create").get("guid").equals(avatars.get(0)));
        YoShakeFragmentTest.await(() -> page.isFinishing());
        Intent shoot = shadowOf(page).getNextStartedActivity();
        assertEquals(ShootCameraActivity.class.getName(), shoot.getComponent().getClassName());
        assertEquals("avatar", shoot.getStringExtra("param_from_page"));
    }

    @Test
    public void aMaskRemovedAndPickedAgainIsShownAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h9_avatar_mask");
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AvatarCameraActivity.Companion.start(app, "{}", "avatar_first", true, true, true);
        AvatarCameraActivity page = Robolectric.buildActivity(AvatarCameraActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AvatarCameraFragment fragment = (AvatarCameraFragment) page.getSupportFragmentManager().findFragmentByTag(page.getFragmentTag());
        YoShakeFragmentTest.await(() -> fragment.cameraReady);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(((CameraMainBinding) fragment.getViewBinding()).avatarCameraSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 1080, 1080);
        }
        CancellableTask engine = (CancellableTask) fragment.cameraHelper.getObserver();
        YoShakeFragmentTest.await(() -> engine.maskHandler != null);
        MomentMaskModel mask = new MomentMaskModel();
        mask.setMaskModel(new MaskModel());
        fragment.getViewModel().getMaskModels().setValue(mask);
        YoShakeFragmentTest.await(() -> engine.maskHandler.stickers.get(0) == mask.getMaskModel());
        fragment.getViewModel().getMaskModels().setValue(null);
        assertEquals(null, engine.maskHandler.stickers.get(0));
        fragment.getViewModel().getMaskModels().setValue(mask);
        YoShakeFragmentTest.await(() -> engine.maskHandler.stickers.get(0) == mask.getMaskModel());
    }

    @Test
    public void aCentredFaceInAPortraitFrameIsInsideTheBorder() {
        AvatarCvInfo info = new AvatarCvInfo(0f, new float[][]{{260f, 540f, 460f, 740f}});
        info.width = 720;
        info.height = 1280;
        assertFalse(info.isOuterScreen());
    }
}
