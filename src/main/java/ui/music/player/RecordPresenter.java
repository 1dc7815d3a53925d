/*
 * Drives a camera recording screen around a recorder task that the methods cast to
 * CancellableTask. It builds one CameraConfig from MMRecorderParams and keeps it, then pushes
 * filter, beauty, music, preview-size and camera-facing changes down through the task's record
 * session, its controller and the MediaEngine behind it. As the SurfaceHolder callback, it waits
 * for surfaceCreated and then the first surfaceChanged before handing the surface to the task and
 * starting preview. Most session-dependent calls do nothing until the task has a recordSession.
 * Photo results and UI refreshes go back to the RecordViewCallback in view, which is null-checked
 * before most calls.
 */
package ui.music.player;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.beauty.filter.MakeupFilterGroup;
import app.callback.PhotoCallback;
import app.callback.RecordListener;
import app.camera.config.CameraConfig;
import app.gl.Size;
import app.error.ErrorCodes;
import app.media.callback.RecordSession;
import app.media.callback.RecorderController;
import app.media.util.AppUtils;
import app.movie.MediaEngine;
import app.proto.CancellableTask;
import app.proto.DeviceSupport;
import app.storage.AppPaths;
import app.recorder.ui.listener.RecordViewCallback;
import app.context.AppContext;
import core.thread.EventBus;
import e.t.callback.Observer2;
import e.t.callback.filter.FilterManager;
import app.toast.ToastHelper;
import app.util.MiscUtils;

import com.core.glcore.util.CameraHelper;
import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.MaskModel;

import project.android.imageprocessing.filter.BasicFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Objects;

public class RecordPresenter implements SurfaceHolder.Callback, RecordContract {

    /**
     * Created in the constructor as a CancellableTask; the methods that use it cast it back to
     * that type.
     */
    public Observer2 recorder;
    /**
     * Read at event time by the forwarder classes, which skip it when null.
     */
    public RecordViewCallback view;
    public CameraConfig cameraConfig;
    /**
     * 屏幕宽度
     */
    public int cachedWidth;
    /**
     * 录制参数
     */
    public MMRecorderParams recorderParams;
    public Activity activity;

    /**
     * Last value given to switchResolution; a call that repeats it changes nothing.
     */
    public boolean lastSwitch;
    public boolean switched;
    /**
     * Set by surfaceCreated and cleared by the first surfaceChanged after it, so only that first
     * size callback attaches the surface and starts preview.
     */
    public boolean firstCreateSurface = false;
    /**
     * Uptime in milliseconds of the last refresh that refreshPreview let through.
     */
    public long lastRefreshTime;
    /**
     * Guards against overlapping takePhoto calls; it is cleared by the photo callback or by the
     * failure path.
     */
    public boolean takingPhoto;
    /**
     * Path of the latest photo; the photo callback reads it when it runs rather than capturing it.
     */
    public String photoPath;

    public boolean pending;

    /**
     * True from the first surfaceChanged until surfaceDestroyed; startPreview returns at once
     * while it is false.
     */
    public boolean surfaceReady = false;
    /**
     * Last value passed to setMusic, kept even when setMusic returns false; isMusicPlaying also
     * checks the session flag.
     */
    public MusicContent musicContent = null;
    public MaskModel maskModel;

    public RecordPresenter(MMRecorderParams params) {
        this.recorderParams = params;
        // With no params, defaults are built with timestamp-named outputs: a .mp4 in the
        // ProcessVideo dir and a _process.jpg in the ProcessImage dir.
        if (recorderParams == null) {
            File outputFile = new File(AppPaths.getDir("ProcessVideo"),
                    MiscUtils.appendTimestampString(new StringBuilder(), ".mp4"));
            File csj = new File(AppPaths.getDir("ProcessImage"),
                    MiscUtils.appendTimestampString(new StringBuilder(), "_process.jpg"));
            FinishGotoInfo finishGotoInfo = new FinishGotoInfo();
            recorderParams = new MMRecorderParams(csj.toString(), outputFile.toString(), 1, 1,
                    0, 20, 2000L, 60000L, 2, true, false, null, null, 0, finishGotoInfo, 2, null, 0,
                    0, 0, true, false, null);
        }

        // Created for both given and default params.
        recorder = new CancellableTask();

    }

    /**
     * Swaps the effect filter in the task's filter chain, removing the old one before adding the
     * new one so the old filter does not stay in the chain. It does nothing while the task has no
     * record session.
     */
    public void setFilter(BasicFilter effectFilter) {
        CancellableTask task = (CancellableTask) recorder;
        if (task.recordSession != null) {
            BasicFilter oldFilter = task.effectFilter;
            if (oldFilter != null) {
                task.filterManager.chain.removeFilterFromLine(oldFilter);
            }
            task.effectFilter = effectFilter;
            task.filterManager.chain.addFilter(effectFilter);
            //美妆滤镜需要开启人脸检测
            if (effectFilter instanceof MakeupFilterGroup) {
                RecorderController controller = task.recordSession.controller;
                if (controller != null) {
                    MediaEngine engine = (MediaEngine) controller.recorder;
                    if (engine != null) {
                        engine.setFaceDetectEnabled(true);
                    }
                }
            }
        }
    }

    public void setBeautyLevel(int qualityIndex, boolean isReset, float fraction) {
        CancellableTask task = (CancellableTask) recorder;
        // The index is stored on the task before the null check, so it is kept even when no filter
        // manager exists to apply it yet.
        task.filterIndex = qualityIndex;
        FilterManager filterManager = task.filterManager;
        if (filterManager != null) {
            filterManager.applyPreset(qualityIndex, fraction);
        }
    }

    /**
     * Maps both sizes to the nearest supported preview size for the 16:9 target 1.7777778 and
     * reports whether they land on the same one. switchResolution uses this to skip a change that
     * would pick the same camera size.
     */
    public final boolean sameAspectSize(Size size1, Size size2) {
        Size nearest1 = CameraHelper
                .seletecMatchSize(AppUtils.getSupportedPreviewSizes2(AppContext.context),
                        size1, 0, 1.7777778F);
        Size nearest2 = CameraHelper
                .seletecMatchSize(AppUtils.getSupportedPreviewSizes2(AppContext.context),
                        size2, 0, 1.7777778F);
        if (nearest2.equals(nearest1)) {
            return true;
        }
        return false;
    }

    /**
     * Rounds a height up to the next size tier. For example, 600 gives 1280x720, 1080 gives
     * 1920x1080 and 2000 gives 2560x1440, while 480 and below give 640x480.
     */
    public final Size sizeForHeight(int height) {
        Size size;
        if (height <= 480) {
            size = new Size(640, 480);
        } else if (height <= 540) {
            size = new Size(960, 540);
        } else if (height <= 720) {
            size = new Size(1280, 720);
        } else if (height <= 1080) {
            size = new Size(1920, 1080);
        } else {
            size = new Size(2560, 1440);
        }
        return size;
    }

    /**
     * 允许/禁止美颜
     */
    public void enableBeauty(boolean b) {
        // The engine and the lightning filter are reached separately, so the filter is updated
        // even when there is no session.
        if (recorder != null) {
            CancellableTask task = (CancellableTask) recorder;
            RecordSession session = task.recordSession;
            if (session != null) {
                RecorderController controller = session.controller;
                if (controller != null) {
                    MediaEngine engine = (MediaEngine) controller.recorder;
                    if (engine != null) {
                        engine.setBeautyEnabled(b);
                    }
                }
            }
            LightningEngineFilter lightningFilter = task.lightningFilter;
            if (lightningFilter != null) {
                lightningFilter.enableRenderBeauty(b);
            }
        }
    }

    /**
     * 结束录制
     */
    public boolean finishRecording(RecordListener listener) {
        // Proceeds only when something has been recorded (duration above 0) and the view allows
        // recording; it then returns what the task's startRecording gives for the listener. With
        // nothing recorded it posts a "record a video first" toast and returns false.
        if (recorder != null && ((CancellableTask) recorder).getRecordedDuration() > 0) {
            if (!view.canRecord()) {
                return false;
            }
            return ((CancellableTask) recorder).startRecording(listener);
        } else {
            ToastHelper.postShortText("请先录制视频");
        }
        return false;
    }

    /**
     * Engine duration, or 0 when the session, controller or engine is missing.
     */
    public int getDuration() {
        RecordSession session = ((CancellableTask) recorder).recordSession;
        if (session != null) {
            RecorderController controller = session.controller;
            if (controller != null) {
                MediaEngine engine = (MediaEngine) controller.recorder;
                if (engine != null) {
                    return engine.getDuration();
                }
            }
        }
        return 0;
    }

    /**
     * Builds the config once and returns the same object after that; switchCamera and
     * switchResolution change this shared instance. Capture size follows the screen and aspect
     * mode, preview size follows the resolution setting, and bitrate comes from params or from the
     * matched preview width.
     */
    public CameraConfig createCameraConfig() {
        if (cameraConfig == null) {
            if (cachedWidth == 0) {
                cachedWidth = AppUtils.getScreenWidth();
                AppUtils.getScreenHeight();
            }

            cameraConfig = CameraConfig.create();
            cameraConfig.captureSize = getCaptureSize();
            cameraConfig.frameRate = recorderParams.frameRate;
            cameraConfig.recordAudio = true;
            cameraConfig.channels = 1;
            cameraConfig.facing = 1;
            cameraConfig.keyFrameInterval = recorderParams.keyFrameInterval;
            cameraConfig.setAspectMode(recorderParams.aspectMode);
            cameraConfig.mirrored = false;
            // Starts from the fixed size of the resolution setting, which the adaptive case below
            // may replace.
            cameraConfig.previewSize = getRecordSize();
            //如果屏幕宽度大于录制视频高度
            if (recorderParams.adaptiveResolution && recorderParams.recordMode == 0 &&
                    AppUtils.getScreenWidth() > getRecordSize().height) {
                // Example: resolution 2 (640x480) with a 1080-wide screen, adaptiveResolution on
                // and recordMode 0 gives sizeForHeight(1080), which is 1920x1080.
                cameraConfig.previewSize = sizeForHeight(AppUtils.getScreenWidth());
            }
            if (recorderParams.bitrate > 0) {
                cameraConfig.bitrate = recorderParams.bitrate;
            } else {
                // With no bitrate in params, it is picked by the width of the matched supported
                // size: 1280 and up gives 8388608 (8 × 1024 × 1024), 960 and up gives 7340032 and
                // 640 and up gives 6291456. A narrower width keeps the value CameraConfig.create
                // set. This branch needs activity to be set.
                Size size = AppUtils.selectMatchingSize(activity.getApplicationContext(),
                        cameraConfig.previewSize, 0, 1.7777778F);
                int width = size.width;
                if (width >= 1280) {
                    cameraConfig.bitrate = 8388608;
                } else if (width >= 960) {
                    cameraConfig.bitrate = 7340032;
                } else if (width >= 640) {
                    cameraConfig.bitrate = 6291456;
                }
            }
        }
        return cameraConfig;
    }

    /**
     * Maps recorderParams.resolution to a fixed size; any value outside 0 to 3 falls back to
     * 640x480.
     */
    public final Size getRecordSize() {
        Size imageSize;
        switch (recorderParams.resolution) {
            case 0:
                //720p
                imageSize = new Size(1280, 720);
                break;
            case 1:
                //540p
                imageSize = new Size(960, 540);
                break;
            case 2:
                //480p
                imageSize = new Size(640, 480);
                break;
            case 3:
                //1080p
                imageSize = new Size(1920, 1080);
                break;
            default:
                //480p
                imageSize = new Size(640, 480);
                break;
        }
        return imageSize;
    }

    public Size getCaptureSize() {
        int screenWidth = AppUtils.getScreenWidth();
        int screenHeight = AppUtils.getScreenHeight();
        Size imageSize;
        //根据录制的视频比例，来算出预览的宽和高。
        switch (recorderParams.aspectMode) {
            // Mode 0 is a square of the screen width.
            case 0:
                imageSize = new Size(screenWidth, screenWidth);
                break;
            case 1:
                // Example: a 1080x2340 screen gives min(1080 / 3 × 4, 2340) = 1440, so 1080x1440
                // (3:4), capped at the screen height.
                imageSize = new Size(screenWidth, (int) Math.min(screenWidth / 3f * 4f, screenHeight));
                break;
            default:
                // Any other mode uses the full screen.
                imageSize = new Size(screenWidth, screenHeight);
                break;
        }
        return imageSize;
    }

    /**
     * True when no session exists yet or the session is complete; false only while a session is in
     * progress.
     */
    public boolean isReady() {
        RecordSession session = ((CancellableTask) recorder).recordSession;
        if (session == null || session.isComplete()) {
            return true;
        }
        return false;
    }

    public boolean isRecording() {
        return ((CancellableTask) recorder).recording;
    }

    /**
     * 设置皮肤美颜
     */
    public void setSkinBeauty(float[] params) {
        // params needs at least two values, with smoothing at index 0 and whitening at index 1; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        float smooth = params[0];
        ((CancellableTask) recorder).setBeautyParam("skin_smooth", smooth, true);
        float whitening = params[1];
        ((CancellableTask) recorder).setBeautyParam("skin_whitening", whitening, true);
    }


    /**
     * Stores the music on the task first, then checks it. It returns true only when a session
     * exists, the device supports music and the file exists with nonzero length, and in that case
     * session music is turned on. With null, it clears the task's music path, disables session
     * music and returns false only when there is no session.
     */
    public boolean setMusic(MusicContent musicContent) {
        this.musicContent = musicContent;
        boolean result = true;
        if (musicContent != null) {
            String path = musicContent.path;
            int startTime = musicContent.startTime;
            int endTime = musicContent.endTime;
            CancellableTask task = (CancellableTask) recorder;
            task.musicLoaded = false;
            task.musicPath = path;
            task.musicStart = startTime;
            task.musicEnd = endTime;
            if (task.recordSession == null) {
                MDLog.e("VideoRecord", "please prepare first");
            } else if (DeviceSupport.isMusicUnsupported()) {
                ToastHelper.postText("该机型暂不支持此功能！", 0);
                MDLog.e("VideoRecord", "this device is not support music");
            } else {
                // An empty path throws only once a session exists on a supported device; before
                // that it just returns false.
                if (TextUtils.isEmpty(path)) {
                    throw new RuntimeException("音乐路径不能设置为空");
                }
                File file = new File(path);
                if (file.exists() && file.length() > 0L) {
                    task.recordSession.setMusicEnabled(true);
                    return result;
                }
                MDLog.e("VideoRecord", "music file not exist");
            }
            return false;
        }
        CancellableTask task = (CancellableTask) recorder;
        task.musicPath = null;
        RecordSession session = task.recordSession;
        if (session != null) {
            session.setMusicEnabled(false);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Needs the task's recordSession to be non-null once the surface is ready. It enables preview
     * on the engine, resumes preview on the task, and hands any pending session items to the view.
     */
    public void startPreview() {
        if (!surfaceReady) {
            return;
        }
        RecorderController controller = ((CancellableTask) recorder).recordSession.controller;
        if (controller != null) {
            MediaEngine engine = (MediaEngine) controller.recorder;
            if (engine != null) {
                engine.setPreviewEnabled(true);
            }
        }

        ((CancellableTask) recorder).resumePreview();
        RecordSession session = ((CancellableTask) recorder).recordSession;
        List items = session != null ? session.items : null;
        if (items != null && !items.isEmpty()) {
            view.showPendingItems(items);
        }
    }



    public void pause() {
        ((CancellableTask) recorder).pause();
    }

    /** True while music set by setMusic plays along with the recording. */
    public boolean isMusicPlaying() {
        RecordSession session = ((CancellableTask) recorder).recordSession;
        return musicContent != null && session != null && session.musicEnabled;
    }

    /**
     * Same as setMusic(null): clears the music path and turns session music off.
     */
    public void stopMusic() {
        setMusic(null);
    }

    /** True while the front camera is (or is to be) used. */
    public boolean isFrontCamera() {
        return createCameraConfig().facing == 1;
    }

    /** Moves to camera facing (1 front, 0 back); a prepared session reopens on it. */
    public void switchCamera(int facing) {
        CameraConfig config = createCameraConfig();
        // The same facing returns early, so the camera is not reopened.
        if (config.facing == facing) {
            return;
        }
        config.facing = facing;
        CancellableTask task = (CancellableTask) recorder;
        // Without a session, controller or activity, only the config's facing changes.
        if (task.recordSession != null && task.recordSession.controller != null && activity != null) {
            task.recordSession.controller.prepare(activity, facing, config);
        }
    }

    /**
     * Shows the filter next to index (the next one for an upward slide, the previous one else)
     * blended in by offset, while the finger slides.
     */
    public void slideFilter(int index, boolean up, float offset) {
        FilterManager filterManager = ((CancellableTask) recorder).filterManager;
        if (filterManager == null || filterManager.presetFilters == null || filterManager.presetFilters.isEmpty()) {
            return;
        }
        int count = filterManager.presetFilters.size();
        // Wraps in both directions: with 5 presets, index 4 up gives (5 % 5 + 5) % 5 = 0, and
        // index 0 down gives (-1 % 5 + 5) % 5 = 4.
        int target = ((up ? index + 1 : index - 1) % count + count) % count;
        filterManager.applyPreset(target, offset);
    }


    /**
     * Throws NullPointerException when recorder is null; otherwise counts device cameras through
     * Camera.getNumberOfCameras.
     */
    public boolean hasMultipleCameras() {
        Objects.requireNonNull((CancellableTask) recorder);
        return Camera.getNumberOfCameras() >= 2;
    }


    /**
     * Lets through at most one refresh per second of uptime and drops calls within 1000 ms of the
     * last accepted one. The overlay refresh runs at once, while the view refresh is posted
     * through EventBus with this presenter's hashCode and null-checks view when it runs.
     */
    public void refreshPreview() {
        //不是一秒，过滤掉多次刷新预览
        if (SystemClock.uptimeMillis() - lastRefreshTime > 1000) {
            ((CancellableTask) recorder).refreshOverlay();
            EventBus.post(hashCode(), new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.refreshUi();
                    }
                }
            });
            lastRefreshTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Reads cameraConfig directly, so createCameraConfig must have run first. It matches the
     * configured preview size to a supported one, falls back to 640x480 if none is found, and sets
     * it on the engine.
     */
    public void applyPreviewSize() {
        Size previewSize = cameraConfig.previewSize;
        CancellableTask task = (CancellableTask) recorder;
        if (task.recordSession != null && previewSize != null) {
            Size size = AppUtils.selectMatchingSize(AppContext.context.getApplicationContext(),
                    previewSize, 0, 1.7777778F);
            if (size == null) {
                size = new Size(640, 480);
            }
            RecorderController controller = task.recordSession.controller;
            if (controller != null) {
                MediaEngine engine = (MediaEngine) controller.recorder;
                if (engine != null) {
                    engine.setPreviewSize(size.width, size.height, null);
                }
            }
        }
    }

    /**
     * 当surface的尺寸被改变时，这个方法就会被调用，在surface的生命周期中，这个方法至少被执行一次
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MDLog.d("VideoRecord", "surfaceChanged: %d, %d, isFirstCreateSurface: %b", width, height, firstCreateSurface);
        //第一次调用表示surfaceView创建好了，调用启动预览的方法。
        if (firstCreateSurface) {
            // Must be set before startPreview, which returns at once while surfaceReady is false.
            surfaceReady = true;
            ((CancellableTask) recorder).setSurface(holder);
            ((CancellableTask) recorder).setSurfaceSize(width, height);
            // Cleared so later size changes only log.
            firstCreateSurface = false;
            startPreview();
        }
    }

    /**
     * surfaceView创建好了
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        firstCreateSurface = true;
        MDLog.d("VideoRecord", "surfaceCreated %s", holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MDLog.d("VideoRecord", "surfaceDestroyed %s", holder);
        // startPreview stays blocked until a new surfaceCreated and surfaceChanged pair arrives.
        surfaceReady = false;
    }

    public boolean switchResolution(boolean off) {
        RecordSession session = ((CancellableTask) recorder).recordSession;
        if (session != null) {
            RecorderController controller = session.controller;
            if (controller != null) {
                MediaEngine engine = (MediaEngine) controller.recorder;
                if (engine != null) {
                    MediaEngine engineImpl = engine;
                }
            }
        }

        // off true selects the params resolution and off false the screen-derived size. A change
        // happens only with adaptiveResolution on, a value different from the last call, and a
        // screen wider than the record height. True is returned only when the preview size moves
        // to a different supported size.
        switched = off;
        boolean isLastOn = lastSwitch;
        // Updated before the checks below, so a rejected change still counts as the last value.
        lastSwitch = off;
        if (recorderParams.adaptiveResolution && isLastOn != off &&
                AppUtils.getScreenWidth() > getRecordSize().height) {
            createCameraConfig();
            if (off) {
                Size oldSize = cameraConfig.previewSize;
                // Replaced before the comparison, so previewSize stays at the record size even
                // when false is returned.
                cameraConfig.previewSize = getRecordSize();
                if (sameAspectSize(oldSize, cameraConfig.previewSize)) {
                    return false;
                }
            } else {
                // Example: a 1080-wide screen gives 1920x1080, which is applied only if it matches
                // a different supported size than the current preview.
                Size newSize = sizeForHeight(AppUtils.getScreenWidth());
                if (sameAspectSize(cameraConfig.previewSize, newSize)) {
                    return false;
                }
                cameraConfig.previewSize = newSize;
            }
            return true;
        }
        return false;
    }

    /**
     * Ignored while a photo is in progress. Otherwise it writes to a timestamp-named file in the
     * Camera dir. The result reaches the view directly when the callback runs on the main looper,
     * and through EventBus when it runs on another thread.
     */
    public void takePhoto() {
        if (takingPhoto) {
            return;
        }

        if (recorder != null) {
            File dir = AppPaths.getDir("Camera");
            photoPath = new File(dir, MiscUtils.appendTimestampString(new StringBuilder(), ".png_"))
                    .getAbsolutePath();
            if (TextUtils.isEmpty(photoPath)) {
                if (view != null) {
                    //失败逻辑:没有录制且无sd卡
                    view.onPhotoResult(null, new IllegalStateException("没有找到SD卡，无法拍照"));
                }
                return;
            }
            // Set before the session call so a second call returns early while this one runs.
            takingPhoto = true;
            try {
                String outputPath = photoPath;
                PhotoCallback photoCallback = new PhotoCallback() {
                    @Override
                    public void onTakePhotoComplete(int result, Exception e) {
                        takingPhoto = false;
                        //未出现异常，但文件路径不存在，则赋予文件不存在异常
                        if (e == null && !new File(photoPath).exists()) {
                            e = new FileNotFoundException();
                        }
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            if (view != null) {
                                view.onPhotoResult(photoPath, e);
                            }
                        } else {
                            // Copied into a final local because the anonymous Runnable can only
                            // capture effectively final variables, and e may have been reassigned
                            // above.
                            final Exception error = e;
                            EventBus.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onPhotoResult(photoPath, error);
                                    }
                                }
                            });
                        }
                    }
                };
                CancellableTask task = (CancellableTask) recorder;
                RecordSession session = task.recordSession;
                if (session != null) {
                    try {
                        task.photoCallback = photoCallback;
                        session.takePhoto(outputPath, true);
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("SDK_VIDEO_SDK", e);
                        // Rethrown after logging so the outer catch resets takingPhoto and tells
                        // the view.
                        throw e;
                    }
                }
            } catch (Exception e) {
                takingPhoto = false;
                if (view != null) {
                    view.onPhotoResult(null, e);
                }
                // Recovery tries to restart the camera on the engine with the task's converted
                // camera error code and the controller's surface holder, holding the controller's
                // lock; any exception here is swallowed.
                try {
                    CancellableTask task = (CancellableTask) recorder;
                    RecordSession session = task.recordSession;
                    int errCode = ErrorCodes.convert(task.cameraErrorCode);
                    RecorderController controller = session.controller;
                    if (controller != null) {
                        synchronized (controller.lock) {
                            MediaEngine engine = (MediaEngine) controller.recorder;
                            if (engine != null) {
                                engine.restartCamera(errCode, controller.surfaceHolder);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

}
