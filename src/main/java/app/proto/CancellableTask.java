package app.proto;

import android.content.Context;
import android.view.SurfaceHolder;

import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.MaskModel;
import com.momo.mcamera.mask.StickerAdjustFilter;
import com.talvetra.camera.YoRecordCameraHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.BitmapCallback;
import app.callback.Callback;
import app.callback.PhotoCallback;
import app.callback.RecordListener;
import app.camera.config.CameraConfig;
import app.camera.core.CameraApi;
import app.media.callback.RecordSession;
import app.media.callback.RecorderController;
import app.movie.MediaEngine;
import app.movie.MovieEditorBase;
import e.t.c.f.callback.RequestListener;
import e.t.callback.Observer2;
import e.t.callback.filter.FilterManager;
import e.t.callback.pipeline.Pipeline;

/**
 * The camera engine of the avatar and shoot cameras: prepare builds a record session over the
 * pipeline's camera config, start opens the preview, capture takes a photo, and the beauty
 * parameters go to the lightning filter.
 */
public class CancellableTask implements Observer2 {
    /** Face-quality listeners fed with every detected frame. */
    public static class Registry {
        public final List<RequestListener> listeners = new ArrayList<>();

        public void register(RequestListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public final Registry faceQualityRegistry = new Registry();
    public CameraApi.PreviewStateCallback cameraStateListener;
    /** Made by prepare; null until then. */
    public RecordSession recordSession;
    public FilterManager filterManager;
    public int filterIndex;
    public boolean musicLoaded;
    public String musicPath;
    public int musicStart;
    public int musicEnd;
    public PhotoCallback photoCallback;
    public int cameraErrorCode;
    public int surfaceWidth;
    public int surfaceHeight;
    public RecordSession.Settings helperRef;
    public YoRecordCameraHelper owner;
    public Callback listener;
    public LightningEngineFilter lightningFilter;
    public BitmapCallback saveCallback;
    public CameraConfig config = CameraConfig.getInstance();
    public final Map<String, Float> beautyParams = new HashMap<>();
    public SurfaceHolder surfaceHolder;
    public int previewWidth;
    public int previewHeight;
    public boolean recording;
    public boolean previewing;
    public int zoom;
    /** The sticker filter the face masks go to; there once the engine is prepared. */
    public StickerAdjustFilter maskHandler;
    /** The effect filter RecordPresenter.setFilter put in the filter line, or null. */
    public project.android.imageprocessing.filter.BasicFilter effectFilter;
    /** The camera chain a tap focuses through (pipeline, source, control, device). */
    public app.media.engine.pipeline.CameraPipeline pipeline;

    public boolean isRecording() {
        return recording;
    }

    /** Prepares the record session on the pipeline's camera config; false without a pipeline. */
    public boolean prepare(Context context, Pipeline pipeline) {
        if (pipeline == null || pipeline.source == null) return false;
        config = pipeline.source;
        if (recordSession == null || recordSession.released) {
            recordSession = new RecordSession(new RecorderController());
        }
        RecorderController controller = recordSession.controller;
        controller.listener = cameraStateListener;
        controller.sessionCallback = helperRef;
        // The engine's photos are reported to the photo callback set when each is asked for.
        controller.errorCallback = (result, e) -> {
            if (photoCallback != null) photoCallback.onTakePhotoComplete(result, e);
        };
        boolean prepared = controller.prepare(context, config.facing, config);
        if (prepared && maskHandler == null) maskHandler = new StickerAdjustFilter(context);
        // The beauty filter the beauty parameters go to.
        if (prepared && lightningFilter == null) {
            lightningFilter = new LightningEngineFilter(context, true);
            for (Map.Entry<String, Float> entry : beautyParams.entrySet()) {
                lightningFilter.setFaceBeautyValue(entry.getKey(), entry.getValue());
            }
        }
        return prepared;
    }

    /** Shows mask as the face mask; replace takes the one shown before away first. */
    public void applyMask(MaskModel mask, boolean replace) {
        if (replace) clearMask();
        maskHandler.addHaniSticker(mask, 0);
    }

    public void clearMask() {
        maskHandler.removeHaniSticker(0);
    }

    /** Beauty parameters are kept and passed on to the lightning filter when there is one. */
    public void setBeautyParam(String name, float value, boolean enabled) {
        beautyParams.put(name, enabled ? value : 0f);
        if (lightningFilter != null) lightningFilter.setFaceBeautyValue(name, enabled ? value : 0f);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Starts the preview; the camera-state listener hears of it. */
    public void start() {
        MovieEditorBase recorder = recorder();
        if (recorder != null) recorder.setPreviewEnabled(true);
        previewing = true;
        if (cameraStateListener != null) cameraStateListener.onPreviewStarted();
    }

    public void stopPreview() {
        MovieEditorBase recorder = recorder();
        if (recorder != null) recorder.setPreviewEnabled(false);
        previewing = false;
    }

    public void release() {
        stopPreview();
        if (recordSession != null) recordSession.release();
    }

    /**
     * Takes a photo of the current frame into path; callback gets the result. With the lightning
     * filter's capture input on, saveCallback gets that filter's frame (the cropped photo).
     */
    public void capture(String path, PhotoCallback callback) {
        photoCallback = callback;
        MovieEditorBase recorder = recorder();
        if (recorder instanceof MediaEngine) {
            ((MediaEngine) recorder).inputCallback = lightningFilter != null && lightningFilter.captureInput ? saveCallback : null;
            recordSession.takePhoto(path, true);
        } else if (callback != null) {
            callback.onTakePhotoComplete(-1, new IllegalStateException("camera not prepared"));
        }
    }

    /** The camera's highest zoom level; 0 while no camera is open. */
    public int getMaxZoom() {
        MovieEditorBase recorder = recorder();
        if (recorder instanceof MediaEngine && ((MediaEngine) recorder).cameraController != null
                && ((MediaEngine) recorder).cameraController.cameraApi != null) {
            return ((MediaEngine) recorder).cameraController.cameraApi.getMaxZoomLevel();
        }
        return 0;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        MovieEditorBase recorder = recorder();
        if (recorder instanceof MediaEngine && ((MediaEngine) recorder).cameraController != null
                && ((MediaEngine) recorder).cameraController.cameraApi != null) {
            ((MediaEngine) recorder).cameraController.cameraApi.setZoom(zoom);
        }
    }

    /** The recorder of the prepared session, or null. */
    private MovieEditorBase recorder() {
        return recordSession != null && recordSession.controller != null ? recordSession.controller.recorder : null;
    }

    /** Milliseconds recorded so far in this session. */
    public long getRecordedDuration() {
        MovieEditorBase recorder = recorder();
        return recorder != null ? recorder.getDuration() : 0;
    }

    /** Starts recording; false when the session is not prepared. */
    public boolean startRecord() {
        MovieEditorBase recorder = recorder();
        if (recorder == null || !recorder.isPrepared()) return false;
        recorder.start();
        recording = recorder.isRecording();
        return recording;
    }

    /**
     * Finishes the recording (RecordPresenter.finishRecording): the recorder stops and listener
     * hears the progress and the end; false when the session is not prepared.
     */
    public boolean startRecording(RecordListener listener) {
        MovieEditorBase recorder = recorder();
        if (recorder == null || !recorder.isPrepared()) {
            if (listener != null) listener.onFinishError("recorder not prepared");
            return false;
        }
        recorder.stop();
        recording = recorder.isRecording();
        if (listener != null) {
            listener.onFinishingProgress(100);
            listener.onRecordFinished();
        }
        return true;
    }

    public void resumePreview() {
        MovieEditorBase recorder = recorder();
        if (recorder != null) recorder.setPaused(false);
        start();
    }

    public void pause() {
        MovieEditorBase recorder = recorder();
        if (recorder != null) recorder.setPaused(true);
        stopPreview();
    }

    /** Redraws the overlay (mask) on the next frame; the drawing itself is the GL pipeline's. */
    public void refreshOverlay() {
        MovieEditorBase recorder = recorder();
        if (recorder != null) recorder.setWatermarkVisible(true);
    }

    public void setSurface(SurfaceHolder holder) {
        setSurfaceHolder(holder);
    }

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
