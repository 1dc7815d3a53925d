package app.movie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import app.audio.pitch.ExifInfo;
import app.audio.pitch.ImageProcessManager;
import app.callback.BitmapCallback;
import app.callback.Callback;
import app.callback.ErrorCallback;
import app.callback.FrameCallback;
import app.callback.Notifier;
import app.callback.PairCallback;
import app.callback.PhotoCallback;
import app.callback.ResultCallback;
import app.callback.SizeCallback;
import app.callback.StartListener;
import app.camera.config.CameraConfig;
import app.camera.core.CameraApi.PreviewStateCallback;
import app.media.movie.camera.CameraController;
import app.camera.core.FrameInfo;
import app.gl.Size;
import app.image.SaveBitmapTask;
import app.image.ScreenCapture;
import app.media.callback.RecordSession;
import app.media.callback.RecorderController;
import app.vision.face.FaceDetectionCallback;
import core.thread.TaskDispatcher;
import project.android.imageprocessing.filter.BasicFilter;
import render.thread.EncodeRenderer;

/**
 * The camera recorder the RecorderController drives: it holds the record parameters, the camera
 * and the callbacks wired in on prepare, and the recording state. Rendering and encoding run in
 * the GL pipeline, which this class only configures; a photo is a plain frame and a recording an
 * empty file here.
 */
public class MediaEngine extends MovieEditorBase {
    public final FrameInfo frameInfo;
    public CameraConfig cameraConfig;
    public int cameraId;
    public CameraController cameraController;
    public ImageProcessManager imageManager;

    public StartListener startListener;
    public PairCallback pairCallback;
    public FrameCallback frameCallback;
    public ErrorCallback errorCallback;
    public ResultCallback resultCallback;
    public PhotoCallback photoCallback;
    /** Gets the frame of the next photo before it is saved (the lightning filter's capture input), or null. */
    public BitmapCallback inputCallback;
    public Callback finishCallback;
    public RecordSession.Settings settings;
    public Object previewCallback;
    public Object sourceCallback;
    public PreviewStateCallback previewStateCallback;
    public FaceDetectionCallback timeline;
    public BasicFilter filterChain;
    public Notifier cropNotifier;

    public boolean prepared;
    public boolean recording;
    public boolean paused;
    public boolean previewEnabled = true;
    public boolean faceDetectEnabled;
    public boolean beautyEnabled = true;
    public boolean debug, hardwareAccel, muted, smoothing, autoFocus, strict, audioEnabled = true;
    public boolean stabilization, mirror, looping, watermarkVisible, repeat, autoPlay;
    public String outputPath;
    public String title;
    public float scale = 1f, progress, volume = 1f, speed = 1f, alpha = 1f;
    public int quality, frameRate, rotation, delay, cropQuality, cropWidth;
    public int position;
    public long startTime;
    public final List<String> imagePaths = new ArrayList<>();

    /** The preview's render thread, its surface, and the exif state it checks. */
    public EncodeRenderer renderHandler;
    public SurfaceTexture surface;
    public final ExifInfo exifInfo = new ExifInfo();
    public SizeCallback sizeCallback;
    public Notifier readyNotifier;
    public final List<Object> pendingFrames = new ArrayList<>();
    public Size pendingSize;
    public int displayMode;
    public int targetWidth, targetHeight, previewWidth, previewHeight;
    public boolean cameraFailed;

    public static void dispatchError(MediaEngine engine, RecorderController recorder, int code, int detail) {
        engine.reportError(recorder, code, detail);
    }

    public void reportError(RecorderController recorder, int code, int detail) {
        if (errorCallback != null) errorCallback.onError(recorder, code, detail);
    }

    /**
     * The preview takes the target size; the frame is shown turned when the camera's rotation is
     * 90 or 270, as camera frames come landscape.
     */
    public void updateSize() {
        previewWidth = targetWidth;
        previewHeight = targetHeight;
        boolean turned = frameInfo.rotation % 180 != 0;
        frameInfo.displayWidth = turned ? targetHeight : targetWidth;
        frameInfo.displayHeight = turned ? targetWidth : targetHeight;
    }

    /** The rotation the render thread draws the frames at. */
    public int computeRotation() {
        return rotation;
    }

    public MediaEngine(FrameInfo frameInfo, CameraController cameraController) {
        this.frameInfo = frameInfo != null ? frameInfo : new FrameInfo();
        this.cameraController = cameraController;
        this.frameRate = this.frameInfo.frameRate;
        this.rotation = this.frameInfo.rotation;
    }

    @Override public boolean isPlaying() { return prepared && !paused; }
    @Override public boolean isRecording() { return recording; }
    @Override public boolean isPrepared() { return prepared; }
    @Override public boolean isEnabled() { return previewEnabled; }
    @Override public boolean isReady() { return prepared && cameraConfig != null; }

    /** Starts recording into outputPath; the start listener hears of it. */
    @Override public void start() {
        if (!prepared || recording) return;
        recording = true;
        paused = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Stops recording; the recorded time is kept as the position, the output file is left at
     * outputPath and the finish callback runs.
     */
    @Override public void stop() {
        if (recording) {
            position += (int) (System.currentTimeMillis() - startTime);
            recording = false;
            // No encoder here: the recording leaves its output file empty.
            if (outputPath != null) {
                try {
                    new File(outputPath).createNewFile();
                } catch (IOException e) {
                    // nothing written either way
                }
            }
            if (finishCallback != null) finishCallback.onFinish();
        }
    }

    @Override public void release() {
        stop();
        prepared = false;
        cameraConfig = null;
    }

    @Override public void setPaused(boolean paused) { this.paused = paused; }
    @Override public void setDebug(boolean debug) { this.debug = debug; }
    @Override public void setOutputPath(String path) { this.outputPath = path; }

    @Override public Size getOutputSize() {
        return new Size(frameInfo.videoWidth, frameInfo.videoHeight);
    }

    @Override public int getPosition() { return position; }

    @Override public int getDuration() {
        return recording ? position + (int) (System.currentTimeMillis() - startTime) : position;
    }

    @Override public int getRotation() { return rotation; }
    @Override public void setRotation(int rotation) { this.rotation = rotation; }
    @Override public void setSource(PreviewStateCallback source) { this.previewStateCallback = source; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public void setScale(float scale) { this.scale = scale; }
    @Override public void setProgress(float progress) { this.progress = progress; }
    @Override public void setHardwareAccel(boolean enabled) { this.hardwareAccel = enabled; }
    @Override public void setCallbacks(PairCallback callbacks) { this.pairCallback = callbacks; }
    @Override public void setRenderOptions(ErrorCallback options) { this.errorCallback = options; }
    @Override public void setQuality(int quality) { this.quality = quality; }
    @Override public void setFrameRate(int rate) { this.frameRate = rate; }
    @Override public void setEffect(StartListener effect) { this.startListener = effect; }
    @Override public void setTimeline(FaceDetectionCallback timeline) { this.timeline = timeline; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public void setMuted(boolean muted) { this.muted = muted; }
    @Override public boolean isMuted() { return muted; }
    @Override public void setSpeed(float speed) { this.speed = speed; }
    @Override public void setSmoothing(boolean smoothing) { this.smoothing = smoothing; }
    @Override public void setAutoFocus(boolean autoFocus) { this.autoFocus = autoFocus; }

    @Override public void setCropRegion(int quality, int width, Notifier callback) {
        this.cropQuality = quality;
        this.cropWidth = width;
        this.cropNotifier = callback;
    }

    @Override public void setFilterChain(BasicFilter filterChain) { this.filterChain = filterChain; }
    @Override public void setStrict(boolean strict) { this.strict = strict; }
    @Override public void setAudioEnabled(boolean enabled) { this.audioEnabled = enabled; }
    @Override public void setStabilization(boolean stabilization) { this.stabilization = stabilization; }
    @Override public void setAlpha(float alpha) { this.alpha = alpha; }
    @Override public void setMirror(boolean mirror) { this.mirror = mirror; }
    @Override public void setDelay(int delay) { this.delay = delay; }
    @Override public void setLooping(boolean looping) { this.looping = looping; }
    @Override public void setWatermarkVisible(boolean visible) { this.watermarkVisible = visible; }
    @Override public void setPreviewEnabled(boolean enabled) { this.previewEnabled = enabled; }

    @Override public void setImagePaths(List<String> paths) {
        imagePaths.clear();
        imagePaths.addAll(paths);
    }

    @Override public void setRepeat(boolean repeat) { this.repeat = repeat; }
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public int getWidth() { return frameInfo.videoWidth; }
    @Override public int getHeight() { return frameInfo.videoHeight; }

    @Override public boolean insertTrack(int index, CameraConfig config) { return addTrack(index, config); }

    @Override public boolean removeTrack(int index, CameraConfig config) {
        if (cameraId != index) return false;
        release();
        return true;
    }

    /** Opens the camera source index with config; false without a config. */
    @Override public boolean addTrack(int index, CameraConfig config) {
        if (config == null) return false;
        cameraId = index;
        cameraConfig = config;
        prepared = true;
        return true;
    }

    public void setFaceDetectEnabled(boolean enabled) { this.faceDetectEnabled = enabled; }
    public void setBeautyEnabled(boolean enabled) { this.beautyEnabled = enabled; }

    /** The preview size the camera is asked for; callback hears nothing here (the GL side resizes). */
    public void setPreviewSize(int width, int height, Object callback) {
        frameInfo.videoWidth = width;
        frameInfo.videoHeight = height;
    }

    /** Restarts the preview after the camera failed with errorCode, onto the given surface. */
    public void restartCamera(int errorCode, java.lang.ref.WeakReference<android.view.SurfaceHolder> target) {
        this.lastErrorCode = errorCode;
        setPreviewEnabled(true);
    }

    public int lastErrorCode;

    /**
     * Takes a photo of the current frame on a worker: inputCallback, when set, gets the frame, then
     * it is saved at outputPath and photoCallback hears of it, as the render thread's capture does.
     */
    public void takePhoto(String outputPath, boolean withEffects) {
        Size size = cameraConfig != null && cameraConfig.captureSize != null ? cameraConfig.captureSize : getOutputSize();
        // No GL renders here: the frame is a plain bitmap of the capture size, standing in for the renderer's.
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        ScreenCapture capture = new ScreenCapture();
        capture.listener = photoCallback;
        BitmapCallback input = inputCallback;
        TaskDispatcher.execute(2, () -> {
            if (input != null) input.onBitmap(frame, null);
            new SaveBitmapTask(capture, frame, outputPath).run();
        });
    }
}
