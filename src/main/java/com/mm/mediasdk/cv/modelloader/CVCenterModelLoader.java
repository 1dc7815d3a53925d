/*
 * Finds the on-disk model files for face detection and stylized-face work and passes their paths
 * on: to the CartoonPathCallback inherited from CartoonPathController, or to StylizefaceEngine.
 * Each entry point asks ConfigRoot for resources under an integer id. Inside the callback it
 * checks the returned flags, then resolves the files through FileStore. The SdkUtil low-end check
 * picks the small or big variant of each model, and of the id where the id depends on it. start
 * and stop both hold lock while they read the listener and deliver paths, and
 * prepareLoadStylizeFaceModel loads its model without a listener.
 */
package com.mm.mediasdk.cv.modelloader;

import androidx.annotation.Keep;

import com.galravan.mdlog.MDLog;

import app.photo.config.ConfigRoot;
import app.mls.core.SdkUtil;
import app.effect.CartoonProcessor;
import app.effect.StylizefaceEngine;
import sdk.media.support.resource.FileStore;

import app.talvotix.loader.CartoonPathCallback;
import app.talvotix.loader.CartoonPathController;

import java.io.File;
import java.util.ArrayList;

public class CVCenterModelLoader extends CartoonPathController {
    public int detectType = -1;
    /**
     * Monitor held by the start and stop callbacks while they check the listener and hand it
     * paths.
     */
    public final Object lock = new Object();
    public boolean loaded;
    /** The cartoon-face processor the cartoon and face-rig model loads go to; none until one is set. */
    public CartoonProcessor processor;

    public CVCenterModelLoader(CartoonPathCallback listener) {
        super(listener);
    }

    /**
     * Low-end devices get the small face-detection model and others the big one; start resolves
     * this name through FileStore.
     */
    public static String getFaceModelName() {
        return SdkUtil.isLowEndDevice() ? "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer";
    }

    /**
     * Gives 32 on low-end devices and 31 otherwise; the same value is both the request id and the
     * key read back from the flags map.
     */
    public static int getFaceDetectType() {
        return SdkUtil.isLowEndDevice() ? 32 : 31;
    }

    @Keep
    public static void prepareLoadStylizeFaceModel() {
        ConfigRoot.getInstance().requestResources(flags -> {
            // Loading goes ahead only when the flag is exactly Boolean.TRUE; a null or false
            // entry, or a missing directory, ends without loading or logging.
            if (Boolean.TRUE.equals(flags.get(getFaceDetectType()))) {
                File dir = FileStore.getInstance().getResourceFile(SdkUtil.isLowEndDevice()
                        ? "mmcv_android_small_stylize_face_model_outer"
                        : "mmcv_android_stylize_face_model_outer");
                if (dir != null && dir.exists()) {
                    String modelSPath = dir.getAbsolutePath();
                    StylizefaceEngine.getInstance().loadModelAsync(false, modelSPath);
                }
            }
        }, getFaceDetectType());
    }

    /**
     * Returns at once when there is no listener.
     */
    @Override
    public void start() {
        if (isDetectorMissing()) {
            return;
        }

        // 加载人脸检测与对齐模型
        ConfigRoot.getInstance().requestResources(flags -> {
            // The request id is 17 on low-end devices and 16 otherwise, but the callback continues
            // when either flag 16 or flag 17 is true, whichever id was requested.
            Boolean isGestureOpen = flags.get(16);
            Boolean isBodySegmentOpen = flags.get(17);
            synchronized (lock) {
                if (listener != null
                        && ((isGestureOpen != null && isGestureOpen)
                        || (isBodySegmentOpen != null && isBodySegmentOpen))) {
                    File exposureDir = FileStore.getInstance().getResourceFile("mmcv_android_fa_model");
                    File detectFaceDir = FileStore.getInstance().getResourceFile(getFaceModelName());
                    // Both directories must exist; if either is null or absent, an error is logged
                    // and setPaths is not called.
                    if (detectFaceDir == null || !detectFaceDir.exists()
                            || exposureDir == null || !exposureDir.exists()) {
                        MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                        return;
                    }

                    // Order matters to the listener: index 0 holds the face-detection model
                    // directory and index 1 the mmcv_android_fa_model directory.
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(0, detectFaceDir.getAbsolutePath());
                    paths.add(1, exposureDir.getAbsolutePath());
                    listener.setPaths(paths);
                }
            }

        }, SdkUtil.isLowEndDevice() ? 17 : 16);

    }

    /**
     * Like start, but delivers a single path through setPath: the stylize-face model directory,
     * with the small variant on low-end devices, and only when the face-detect id's flag is
     * Boolean.TRUE.
     */
    @Override
    public void stop() {
        if (isDetectorMissing()) {
            return;
        }
        ConfigRoot.getInstance().requestResources(flags -> {
            synchronized (lock) {
                if (listener != null && Boolean.TRUE.equals(flags.get(getFaceDetectType()))) {
                    File file = FileStore.getInstance().getResourceFile(SdkUtil.isLowEndDevice()
                            ? "mmcv_android_small_stylize_face_model_outer"
                            : "mmcv_android_stylize_face_model_outer");
                    if (file != null && file.exists()) {

                        listener.setPath(file.getAbsolutePath());
                    }
                }
            }
        }, getFaceDetectType());
    }


    /**
     * True when the controller holds no listener; start and stop then return without requesting
     * anything.
     */
    public final boolean isDetectorMissing() {
        return listener == null;
    }

    /**
     * Types 1 to 6 each map to their own model name; 0 and every other value, including negatives,
     * fall to the short model through default.
     */
    public final String getCartoonModelName(int cartoonType) {
        switch (cartoonType) {
            default:
                return "mmcv_android_cartoon_short_model";
            case 1:
                return "mmcv_android_cartoon_long_model";
            case 2:
                return "mmcv_android_cartoon_meiman_model";
            case 3:
                return "mmcv_android_cartoon_watercolor_model";
            case 4:
                return "mmcv_android_cartoon_pout_model_outer";
            case 5:
                return "mmcv_android_cartoon_fakeLaugh_model_outer";
            case 6:
                return "mmcv_android_cartoon_a_project_model_outer";
        }
    }
}
