/*
 * Drives one recording engine through the RecorderApi interface: prepare copies a CameraConfig
 * into the shared FrameInfo, builds a MediaEngine on first use, then pushes the stored callbacks
 * and settings into it before adding the camera track. Callback fields may be set before prepare.
 * The two setters also forward to a live recorder at once, while plain fields only take effect on
 * the next prepare. prepare, release and the setters hold lock. Java monitors are reentrant, so
 * release can call resetCallbacks and the setters while holding it, and after release the next
 * prepare builds a new engine.
 */
package app.media.callback;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.galravan.mdlog.MDLog;

import app.callback.FrameCallback;
import engine.media.video.callback.RenderCallback;
import app.callback.PairCallback;
import app.callback.PhotoCallback;
import app.callback.RecorderApi;
import app.callback.ResultCallback;
import app.callback.StartListener;
import app.audio.pitch.ImageProcessManager;
import app.camera.core.Camera2Api;
import app.camera.core.CameraApi;
import app.camera.config.CameraConfig;
import app.camera.core.FrameInfo;
import app.callback.Callback;
import app.callback.ErrorCallback;
import app.movie.MovieEditorBase;
import app.movie.MediaEngine;
import app.proto.ProtoConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * {@link RecorderApi} entry point that wraps a {@link MovieEditorBase}
 * instance and wires the installed callbacks into it. Holds the
 * {@link FrameInfo} record parameters and the {@link CameraConfig}
 * snapshot of the last prepare.
 */
public class RecorderController implements RecorderApi {
    /** {@link RecordSession.Settings} instance for session callbacks. */
    public RecordSession.Settings sessionCallback;
    /**
     * Passed to setSmoothing during prepare.
     */
    public boolean recordAudio;
    public int status;
    /** {@link FrameInfo} record parameters, filled from the camera config on prepare. */
    public FrameInfo recordParams;
    public ProtoConfig glRenderer;
    public int sequence;
    /** Concrete {@link MovieEditorBase} the controller drives. */
    public MovieEditorBase recorder;
    /**
     * Passed to setStrict during prepare.
     */
    public boolean stabilize;
    /**
     * Handed to setImagePaths during prepare only when non-null; null makes no call.
     */
    public List<String> filters;
    /**
     * Bound to the main looper at construction; release sets it to null and nothing here rebuilds
     * it.
     */
    public Handler mainHandler;
    /**
     * When true, prepare calls setAutoFocus(true); false makes no call at all.
     */
    public boolean mirrored;
    public final Object lock;
    /**
     * Passed to setSpeed during prepare; the initializer never sets it, so it starts at 0.0f.
     */
    public float brightness;
    /**
     * Passed to setProgress during prepare.
     */
    public float     volume;
    /** {@link CameraConfig} snapshot of the last prepare. */
    public CameraConfig  settings;
    /** {@code SurfaceHolder} reference, cleared on release. */
    public  WeakReference<SurfaceHolder> surfaceHolder;

    {
        // Runs in textual order with the field declarations. The callback fields and outputFormat
        // declared below have no initializers, so the values set here, such as outputFormat = 104,
        // are kept; giving one of those later declarations an initializer would overwrite them.
        audioCallback = null;
        videoCallback = null;
        progressCallback = null;
        errorCallback = null;
        statusCallback = null;
        eventCallback = null;
        glRenderer = null;
        recordAudio = false;
        volume = 0;
        outputFormat = 104;
        sequence = 0;
        status = 0;
        outputPath = null;
        stabilize = false;
        sessionCallback = null;
        // lock is final and is assigned only here.
        lock = new Object();
        recordParams = new FrameInfo();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Installed as the engine's startListener on prepare and cleared by resetCallbacks.
     */
    public StartListener audioCallback;
    public PairCallback videoCallback;
    /** Preview-state callback installed on the camera API. */
    public CameraApi.PreviewStateCallback listener;
    public FrameCallback recordCallback;
    /**
     * Installed as the engine's errorCallback on prepare.
     */
    public ErrorCallback progressCallback;
    /**
     * Installed as the engine's photoCallback; resetCallbacks leaves it set.
     */
    public PhotoCallback errorCallback;
    /**
     * Installed as finishCallback; resetCallbacks leaves it set.
     */
    public Callback statusCallback;
    /**
     * Installed as the engine's resultCallback; resetCallbacks leaves it set.
     */
    public ResultCallback eventCallback;
    /**
     * Passed to setFrameRate during prepare.
     */
    public int outputFormat;
    /** Output title passed to the recorder. */
    public String outputPath;

    /**
     * Prepares the media recorder with the camera source.
     *
     * @param context the application context
     * @param source the video source type
     * @param params the recording parameters
     * @return true if preparation succeeded, false otherwise
     */
    public boolean prepare(Context context, int source, CameraConfig params){
        // Engine creation and wiring all run under lock, so release cannot null recorder partway
        // through.
        synchronized (lock){
            this.settings = params;
            // recordParams is refreshed before any engine is built from it. A null params or
            // outputSize throws NullPointerException here.
            applyConfig(settings);
            FrameInfo ffParams = recordParams;

            Objects.requireNonNull(ffParams);
            // The engine is built only once; later prepares reuse it and only re-push callbacks
            // and settings into it.
            if (recorder == null){

                recorder = new MediaEngine(ffParams, null);
                MDLog.i("RecoderUtils", ffParams.toString() + " isAR = " + false);
            }

            // 设置回调事件
            Objects.requireNonNull(recorder);
            MovieEditorBase mMediaRecorder = recorder;
            // Every cast to MediaEngine assumes recorder holds one; any other MovieEditorBase
            // placed in the public field throws ClassCastException here, before a track is added.
            StartListener mOnAudioEncoderListener = this.audioCallback;
            ((MediaEngine) mMediaRecorder).startListener = mOnAudioEncoderListener;

            PairCallback recordListener = this.videoCallback;
            ((MediaEngine) mMediaRecorder).pairCallback = recordListener;


            CameraApi.PreviewStateCallback   onFilterStateChangedListener = this.listener;

            MediaEngine mediaRecorder = (MediaEngine) mMediaRecorder;
            // The preview-state callback reaches the camera only when the engine has both a
            // controller and an API; otherwise it is not applied here.
            if (mediaRecorder.cameraController != null && mediaRecorder.cameraController.cameraApi != null) {
                CameraApi mCameraApi = mediaRecorder.cameraController.cameraApi;
                mCameraApi.setPreviewStateCallback(onFilterStateChangedListener);
            }

            MovieEditorBase baseRecorder = recorder;
            FrameCallback recordProgressListener = this.recordCallback;
            ((MediaEngine) baseRecorder).frameCallback = recordProgressListener;

            ErrorCallback onRecordErrorListener = this.progressCallback;
            ((MediaEngine) baseRecorder).errorCallback = onRecordErrorListener;

            ResultCallback onRecordInfoListener = this.eventCallback;
            ((MediaEngine) baseRecorder).resultCallback = onRecordInfoListener;

            baseRecorder.setStrict(this.stabilize);

            recorder.setSpeed(this.brightness);

            recorder.setProgress(this.volume);

            recorder.setFrameRate(this.outputFormat);


            Objects.requireNonNull(recorder);
            MovieEditorBase processRecorder = recorder;

            // Anonymous RenderCallback with no overrides, so it has only the interface's default
            // behaviour.
            RenderCallback photoCallback = new RenderCallback() {};
            ImageProcessManager mVideoProcessor = ((MediaEngine) processRecorder).imageManager;
            if (mVideoProcessor != null){
                mVideoProcessor.renderCallback = photoCallback;
            }

            ((MediaEngine) processRecorder).previewCallback = null;
            PhotoCallback callback = errorCallback;
            ((MediaEngine) processRecorder).photoCallback = callback;

            // The stylize, face and segment callbacks, the frame processor and the data listener
            // are cleared on every prepare, so values set directly on the engine do not survive
            // one.
            if (((MediaEngine) processRecorder).imageManager != null && ((MediaEngine) processRecorder).imageManager.imageWorker != null){
                ((MediaEngine) processRecorder).imageManager.imageWorker.stylizeCallback= null;
            }

            if (((MediaEngine) processRecorder).imageManager != null){
                ((MediaEngine) processRecorder).imageManager.frameProcessor = null;
            }

            if (((MediaEngine) processRecorder).imageManager != null && ((MediaEngine) processRecorder).imageManager.imageWorker != null){
                ((MediaEngine) processRecorder).imageManager.imageWorker.faceCallback = null;
            }

            if (((MediaEngine) processRecorder).imageManager != null && ((MediaEngine) processRecorder).imageManager.imageWorker != null){
                ((MediaEngine) processRecorder).imageManager.imageWorker.segmentCallback = null;
            }

            Objects.requireNonNull(processRecorder);

            MovieEditorBase outputRecorder = recorder;
            Callback finishListener = statusCallback;
            ((MediaEngine) outputRecorder).finishCallback = finishListener;


            // A null outputPath makes no setTitle call.
            if (outputPath != null) {
                outputRecorder.setTitle(outputPath);
            }



            // frameReady is reset to false on every prepare.
            if (((MediaEngine) recorder).imageManager != null){
                ((MediaEngine) recorder).imageManager.frameReady = false;
                MDLog.i("ImageProcess", "need feature data false");
            }

            MovieEditorBase smoothingRecorder = recorder;
            ImageProcessManager imageProcessManager = ((MediaEngine) smoothingRecorder).imageManager;
            if (imageProcessManager != null){
                imageProcessManager.dataListener = null;
            }

            smoothingRecorder.setSmoothing(recordAudio);

            MovieEditorBase settingsRecorder = recorder;
            RecordSession.Settings sessionSettings = sessionCallback;
            ((MediaEngine) settingsRecorder).settings = sessionSettings;

            ((MediaEngine) settingsRecorder).sourceCallback = null;

            if (filters != null) {
                settingsRecorder.setImagePaths(filters);
            }
            if (mirrored) {
                recorder.setAutoFocus(mirrored);
            }


            // Only a Camera2Api gets the context and a CameraManager; a null context still
            // overwrites context but leaves cameraManager as it was.
            if (((MediaEngine) recorder).cameraController != null && ((MediaEngine) recorder).cameraController.cameraApi != null){
                MediaEngine cameraEngine = (MediaEngine) recorder;
                CameraApi cameraApi = cameraEngine.cameraController.cameraApi;
                if (cameraApi instanceof Camera2Api){
                    Camera2Api mCamera2Api = (Camera2Api) cameraApi;
                    mCamera2Api.context= context;
                    if (context != null) {
                        mCamera2Api.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    }
                }
            }

            // Only addTrack is guarded. A false result or an Exception from it returns false,
            // while exceptions from earlier steps, such as a null params, reach the caller.
            // Callbacks stay installed after a failed addTrack.
            try {
                MovieEditorBase prepareRecorder = this.recorder;
                if (!prepareRecorder.addTrack(source, params)) {
                    MDLog.i("RecoderUtils", "Recoder prepare failed !!!");
                    return false;
                }
            }catch (Exception e){
                MDLog.e("RecoderUtils", "Record prepare failed ! ", e);
                return false;
            }
            MDLog.i("RecoderUtils", "Recoder prepare success !!!");
            return true;
        }
    }

    /**
     * Copies the supplied {@link CameraConfig} into the record parameters.
     *
     * @param config the config to copy from
     */
    public final void applyConfig(CameraConfig config) {
        // Copies field by field into the same FrameInfo instance. A null config or outputSize
        // throws NullPointerException.
        recordParams.videoWidth = config.outputSize.width;
        recordParams.videoHeight = config.outputSize.height;
        // No value is validated or converted; each is copied unchanged into the FrameInfo that the
        // engine was built with.
        recordParams.frameRate = config.frameRate;
        recordParams.videoBitRate = config.bitrate;
        recordParams.iFrameInterval = config.keyFrameInterval;
        recordParams.audioSampleRate = config.audioSampleRate;
        recordParams.audioChannels = config.channels;
        recordParams.audioBitRate = config.audioBitRate;
        recordParams.cameraFacing = config.facing;
        recordParams.rotation = config.rotation;
        recordParams.mirrorPreview = config.mirrored;
        recordParams.mirrorOutput = config.mirrorOutput;
        recordParams.softEncode = config.softEncode;
        recordParams.audioSource = config.audioSource;
        recordParams.beautyEnabled = config.beautyEnabled;
        recordParams.faceDetect = config.faceDetect;
        recordParams.denoise = config.denoise;
        recordParams.maxDuration = config.maxDuration;
        recordParams.recordMode = config.recordMode;
    }

    /** Releases the recorder and tears down all installed callbacks. */
    public void release(){
        synchronized (lock) {
            if (recorder != null) {
                // setConfig(null) runs before stop; dropping the reference makes the next prepare
                // build a fresh MediaEngine.
                recorder.setConfig(null);
                recorder.stop();
                recorder = null;
            }
            if (surfaceHolder != null) {
                // clear() empties the WeakReference only; the field keeps the emptied reference.
                surfaceHolder.clear();
            }
            if (mainHandler != null) {
                mainHandler = null;
            }

            // recorder is already null here, so resetCallbacks clears only this controller's
            // fields and skips its engine-side branches.
            this.resetCallbacks();
        }
    }

    /**
     * Installs the preview-state callback and forwards it to the recorder.
     *
     * @param listener the callback, or {@code null} to clear it
     */
    public void setFilterListener(CameraApi.PreviewStateCallback listener) {
        synchronized (lock) {
            this.listener = listener;
            if (recorder != null) {
                // Forwards through setSource, whereas prepare goes through the camera API.
                recorder.setSource(listener);
            }
        }
    }

    /** Installs the pair callback and forwards it to the recorder. */
    public void setVideoCallback(PairCallback listener) {
        synchronized (lock) {
            videoCallback = listener;
            if (recorder != null) {
                // Forwards through setCallbacks, whereas prepare assigns pairCallback directly.
                recorder.setCallbacks(listener);
            }
        }
    }

    /**
     * Tears down all callbacks installed on this controller — called from {@link #release()}.
     */
    public final void resetCallbacks() {

        // Clears five callbacks: audio, video, progress, preview-state and record. The photo,
        // status, event and session callbacks stay set, and the next prepare reinstalls them.
        synchronized (lock) {
            audioCallback = null;
            if (recorder != null) {
                ((MediaEngine) recorder).startListener = null;
            }
        }

        setVideoCallback(null);

        // This step takes no lock of its own; called from release it already runs under lock.
        progressCallback = null;
        if (recorder != null) {
            ((MediaEngine) recorder).errorCallback = null;
        }

        setFilterListener(null);

        synchronized (lock) {
            recordCallback = null;
            if (recorder != null) {
                ((MediaEngine) recorder).frameCallback = null;
            }
        }
    }
}
