package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;
import com.momo.mcamera.dokibeauty.MakeupHelper;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.MMProcessUnit;
import com.momo.mcamera.mask.MaskModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.action.ActionCallback;
import app.bridge.action.ActionRequest;
import app.bridge.action.BridgeEvent;
import app.bridge.action.BridgeRegistry;
import app.camera.core.device.CameraDevice;
import app.events.CosmosApplication;
import app.media.engine.CameraControlImpl;
import app.movie.MediaEngine;
import app.mask.tip.FaceFiles;
import app.proto.CancellableTask;
import app.security.SecurityApplication;
import backend.BackendStandIn;
import com.google.gson.JsonObject;
import com.mm.recorduisdk.bean.MomentFace;
import face.picker.item.MomentFaceItem;
import app.toast.ToastHelper;

/** The record screen as media.shotVideo opens it: record, finish, flip, focus, filters, makeup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordFragmentTest {
    private final List<Object> heard = new ArrayList<>();
    private Intent started;

    @Before
    public void openFromTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CosmosApplication module = new CosmosApplication();
        module.attachBaseContext(app);
        module.onCreate();
        ToastHelper.appContext = app;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject data = new JSONObject().put("param", new JSONObject().put("minDuration", 1).put("maxDuration", 15));
        BridgeRegistry.find("media", "shotVideo").execute(opener, new ActionRequest(data), new ActionCallback() {
            @Override public void onSuccess(BridgeEvent event, JSONObject result) { heard.add(result.opt("filePath")); }
        });
        started = shadowOf(opener).getNextStartedActivity();
    }

    private VideoRecordFragment open(ActivityController<VideoRecordAndEditActivity> controller) {
        return (VideoRecordFragment) controller.setup().get().getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static CancellableTask task(VideoRecordFragment f) {
        return (CancellableTask) f.recordPresenter.recorder;
    }

    @Test
    public void recordsAndHandsTheVideoBackToTheBridge() throws Exception {
        ActivityController<VideoRecordAndEditActivity> controller = Robolectric.buildActivity(VideoRecordAndEditActivity.class, started);
        VideoRecordFragment f = open(controller);
        String videoPath = ((MMRecorderParams) started.getSerializableExtra(VideoRecordAndEditActivity.KEY_PARAMS)).videoPath;

        f.startView.performClick();
        assertTrue(task(f).isRecording());
        // Under the bridge's minimum of a second finishing is refused and the recording goes on.
        f.getView().findViewById(R.id.record_finish).performClick();
        assertTrue(heard.isEmpty());
        assertNotNull(f.recordingTask);

        Thread.sleep(1100);
        f.startView.performClick();
        idle(10);
        assertEquals(videoPath, heard.get(0));
        assertTrue(new File(videoPath).exists());
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(videoPath, shadowOf(controller.get()).getResultIntent().getStringExtra(VideoRecordFragment.KEY_PARAMS));
    }

    @Test
    public void photoModeHandsThePhotoBackToTheBridge() throws Exception {
        ActivityController<VideoRecordAndEditActivity> controller = Robolectric.buildActivity(VideoRecordAndEditActivity.class, started);
        VideoRecordFragment f = open(controller);
        f.viewPager.setCurrentItem(1, false);
        f.startView.performClick();
        for (int i = 0; i < 1000 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(new File((String) heard.get(0)).length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void flipSwitchesTheCameraAndATapFocusesWhereItLands() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        VideoRecordFragment f = open(Robolectric.buildActivity(VideoRecordAndEditActivity.class, started));
        MediaEngine engine = (MediaEngine) task(f).recordSession.controller.recorder;
        int facing = VideoRecordFragment.cameraPosition;
        assertEquals(facing, engine.frameInfo.cameraFacing);
        idle(2000);
        f.getView().findViewById(R.id.record_flip).performClick();
        idle(10);
        assertEquals(1 - facing, VideoRecordFragment.cameraPosition);
        assertEquals(1 - facing, engine.frameInfo.cameraFacing);
        assertEquals(facing == 0, f.recordPresenter.isFrontCamera());

        long t = SystemClock.uptimeMillis();
        f.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        f.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        idle(400);
        assertEquals(View.VISIBLE, f.focusView.getVisibility());
        assertEquals(100, f.focusView.focusPoint.x);
        CameraControlImpl control = (CameraControlImpl) task(f).pipeline.source.control;
        assertTrue(control.focusState.manualFocus);
        CameraDevice device = control.cameraWrapper.device;
        assertEquals(100.0 / f.previewLayout.getWidth() * 2000 - 1000, device.focusX, 0.001);
        // The ring goes away 2 seconds after the tap.
        idle(2100);
        assertEquals(View.GONE, f.focusView.getVisibility());
    }

    @Test
    public void swipeSwitchesTheFilterAndTheBarSetsItsIntensity() throws Exception {
        VideoRecordFragment f = open(Robolectric.buildActivity(VideoRecordAndEditActivity.class, started));
        File lookup = File.createTempFile("warm", ".png");
        MMPresetFilter warm = new MMPresetFilter();
        warm.lookupUrl = lookup.getPath();
        warm.manifestUrl = lookup.getPath();
        MMProcessUnit unit = new MMProcessUnit();
        unit.texturePath1 = lookup.getPath();
        warm.processUnits.add(unit);
        f.filterList.add(warm);

        // An upward drag of a third of the pager switches to the next filter.
        int h = f.viewPager.getHeight();
        long t = SystemClock.uptimeMillis();
        float[] ys = {h * 0.8f, h * 0.8f, h * 0.7f, h * 0.6f, h * 0.45f};
        f.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            f.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        f.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, ys[4] - 5, 0));
        idle(300);
        assertEquals(1, f.currentFilter);
        assertEquals(1, task(f).filterIndex);
        assertEquals(lookup.getPath(), task(f).lightningFilter.lookupPath);
        assertEquals(1, f.filterPanel.selectedFilter);
        assertEquals(0f, f.filterSlideOffset, 0f);

        f.filterPanel.seekBar.setProgress(40);
        assertEquals(0.4f, f.lookupIntensity, 0.001f);
        assertEquals(0.4f, task(f).lightningFilter.lookupIntensity, 0.001f);
        // Picking the first filter again puts the bar back to full.
        f.filterPanel.selectFilter(0);
        idle(10);
        assertEquals(0, f.currentFilter);
        assertEquals(100, f.filterPanel.seekBar.getProgress());
        assertNull(task(f).lightningFilter.lookupPath);
    }

    @Test
    public void makeupPickAddsTheMakeupFilterWithFaceDetection() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "makeup");
        dir.mkdirs();
        File daily = new File(dir, "日常妆");
        daily.mkdirs();
        VideoRecordFragment f = open(Robolectric.buildActivity(VideoRecordAndEditActivity.class, started));
        f.getView().findViewById(R.id.record_beauty).performClick();
        assertEquals(View.VISIBLE, f.beautyPanel.getVisibility());
        assertTrue(VideoRecordFragment.isInteractionBlocked(f));

        f.beautyPanel.findViewById(R.id.xiaoqueban).performClick();
        assertNull(f.makeupFilterGroup);
        f.beautyPanel.findViewById(R.id.richang).performClick();
        assertNotNull(f.makeupFilterGroup);
        assertSame(f.makeupFilterGroup, task(f).effectFilter);
        assertTrue(task(f).filterManager.chain.filters.contains(f.makeupFilterGroup));
        assertTrue(((MediaEngine) task(f).recordSession.controller.recorder).faceDetectEnabled);
        assertEquals(daily.getAbsolutePath(), MakeupHelper.resourcesPath);
        assertEquals(80, f.beautyPanel.seekBar.getProgress());
        assertFalse(f.recordLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPickedFaceStickerGoesOnTheCamera() throws Exception {
        VideoRecordFragment f = pickTheCat();
        assertEquals("rec-cat", f.currentFace.id);
        assertTrue(task(f).maskHandler.stickers.containsValue(f.recordPresenter.maskModel));
        assertEquals("rec-cat", f.facePanel.currentFace.id);
    }

    @Test
    public void restoringTheDefaultEffectTakesTheFaceOff() throws Exception {
        VideoRecordFragment f = pickTheCat();
        MomentFace cat = f.currentFace;
        f.facePanel.findViewById(R.id.record_face_restore).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertNull(f.currentFace);
        assertNull(f.recordPresenter.maskModel);
        assertTrue(task(f).maskHandler.stickers.isEmpty());
        assertNull(f.facePanel.currentFace);
        assertFalse(((MomentFaceItem) f.facePanel.itemAdapter.getItem(0)).selected);
        // A mask of the pick that comes in after the restore stays off.
        f.faceModule.presenter.maskCallback.onMaskChanged(new MaskModel(), cat);
        assertNull(f.recordPresenter.maskModel);
    }

    @Test
    public void confirmingTheFaceClosesThePanelAndLightsTheFaceButton() throws Exception {
        VideoRecordFragment f = pickTheCat();
        View faceButton = f.getView().findViewById(R.id.record_face);
        assertFalse(faceButton.isSelected());
        f.facePanel.findViewById(R.id.record_face_confirm).performClick();
        assertEquals(View.GONE, f.facePanel.getVisibility());
        assertEquals(View.VISIBLE, f.recordLayout.getVisibility());
        assertTrue(faceButton.isSelected());
        assertFalse(VideoRecordFragment.isInteractionBlocked(f));
    }

    private VideoRecordFragment pickTheCat() throws Exception {
        SecurityApplication.appInstance = RuntimeEnvironment.getApplication();
        BackendStandIn backend = BackendStandIn.shared();
        backend.faceVersion = 3;
        backend.faceClasses.put("rec-hot", "热门");
        JsonObject cat = new JsonObject();
        cat.addProperty("id", "rec-cat");
        cat.addProperty("version", 1);
        cat.addProperty("zip_url", backend.base + "files/rec-cat.zip");
        backend.faces.put("rec-hot", new ArrayList<>(Arrays.asList(cat)));
        // The cat's pack is on disk already: its mask and the index the integrity check reads.
        MomentFace onDisk = new MomentFace();
        onDisk.id = "rec-cat";
        onDisk.version = 1;
        File dir = FaceFiles.faceDir(onDisk);
        dir.mkdirs();
        Files.write(new File(dir, "params.txt").toPath(), "{}".getBytes());
        Files.write(new File(dir, "LM").toPath(), "{\"dir\":1700000000000}".getBytes());
        dir.setLastModified(1700000000000L);

        VideoRecordFragment f = open(Robolectric.buildActivity(VideoRecordAndEditActivity.class, started));
        f.getView().findViewById(R.id.record_face).performClick();
        for (int i = 0; i < 2000 && (f.facePanel.modelsManager == null || f.facePanel.faceView.getChildCount() == 0); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(View.VISIBLE, f.facePanel.getVisibility());
        assertEquals("rec-hot", f.facePanel.faceGroups.get(1).id);
        // The recent tab comes first and holds the face on disk.
        assertEquals("rec-cat", ((MomentFaceItem) f.facePanel.itemAdapter.getItem(0)).face.id);

        f.facePanel.faceView.getChildAt(0).performClick();
        for (int i = 0; i < 2000 && f.recordPresenter.maskModel == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        return f;
    }
}
