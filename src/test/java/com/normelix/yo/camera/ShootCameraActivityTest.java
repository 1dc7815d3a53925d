package com.normelix.yo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.camera.binding.CameraGalleryBinding;
import app.context.AppContext;
import app.proto.CancellableTask;
import app.router.setup.GotoModuleImpl;
import app.router.setup.RouterConfigInitializer;
import app.routing.GotoRequest;
import app.security.GlobalEventReceiver;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import com.talvetra.ucrop.UCropActivity;
import com.talvetra.ucrop.UCropActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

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

    /** Record flips to the back camera, which shows the torch; flipping back hides it and turns the torch off; back closes the page. */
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
        buttons.btnBackselect.performClick();
        assertTrue(camera.requireActivity().isFinishing());
    }

    /**
     * The arrow captures the frame and opens the crop on it; "完成" writes the crop, which the page hands on as
     * {"paths": [crop]} (opened with no goto: the media-confirm event) and closes; a cancelled crop hands nothing on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishHandsTheCroppedShotOn() throws Exception {
        ShootCameraFragment camera = openCamera();
        List<String> confirmed = listenForMediaConfirm();
        CameraGalleryBinding buttons = (CameraGalleryBinding) camera.getViewBinding();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(buttons.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceChanged(surface, 0, 1080, 1080);
        }
        buttons.arrowView.performClick();
        Activity page = camera.requireActivity();
        Intent crop = null;
        for (int i = 0; i < 400 && crop == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            crop = shadowOf(page).getNextStartedActivity();
        }
        assertTrue(crop != null);
        shadowOf(page).receiveResult(crop, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());
        assertFalse(page.isFinishing());

        String cropped = finishCrop(page, crop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(cropped), confirmed);
        assertTrue(page.isFinishing());
    }

    /** The picker's pick with crop: "完成" runs the picker's goto with the cropped picture, not the picked one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoGoesOnCropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The selector opens for no second tap within 600 ms of the last; each test's clock starts anew, so an earlier
        // test's last tap is put 600 ms back.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
        String next = "{\"goto\":{\"pageName\":\"goto_select_photo\",\"param\":{\"type\":0}}}";
        Intent open = new Intent(app, PhotoSelectCropActivity.class).putExtra("data", new JSONObject().put("crop", 1).put("goto", next).toString());
        PhotoSelectCropActivity picker = Robolectric.buildActivity(PhotoSelectCropActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(picker).getNextStartedActivity();
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        Intent crop = shadowOf(picker).getNextStartedActivity();

        String cropped = finishCrop(picker, crop);
        Intent goneOn = shadowOf(picker).getNextStartedActivity();
        assertEquals(List.of(cropped), paths(new JSONObject(goneOn.getStringExtra("data"))));
        assertTrue(picker.isFinishing());
    }

    /** Opens the crop the page started, taps "完成", hands its result to the page and gives the file it wrote. */
    private static String finishCrop(Activity page, Intent crop) {
        UCropActivity cropPage = Robolectric.buildActivity(UCropActivity.class, crop).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cropPage.primaryCropView.bitmap);
        UCropActivityTest.find(cropPage.getWindow().getDecorView(), "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropPage).getResultIntent());
        File cropped = new File(((Uri) crop.getParcelableExtra("com.wemomo.avatar.OutputUri")).getPath());
        assertTrue(cropped.length() > 0);
        return cropped.getPath();
    }

    private static List<String> paths(JSONObject result) throws Exception {
        JSONArray array = result.getJSONArray("paths");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            paths.add(array.getString(i));
        }
        return paths;
    }

    private GlobalEventReceiver receiver;
    private GlobalEventManager.EventListener listener;

    @After
    public void unwire() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
            GlobalEventManager.getInstance().removeListener(listener, "native");
        }
    }

    /** The paths of each media-confirm event that reaches native listeners. */
    private List<String> listenForMediaConfirm() {
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(manager.context).registerReceiver(receiver, new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        List<String> confirmed = new ArrayList<>();
        listener = event -> {
            if ("event_media_confirm".equals(event.name)) {
                try {
                    confirmed.addAll(paths(event.getMessageJson()));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        manager.register(listener, "native");
        return confirmed;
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
