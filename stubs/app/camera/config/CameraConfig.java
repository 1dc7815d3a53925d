// Stand-in for the maker's camera engine configuration (also imported as lib.camera.capture.config,
// app.video.camera.config, app.camera.model and app.camera .CameraConfig): the camera and recording settings the engine is started with.
package app.camera.config;

import app.gl.Size;

public class CameraConfig {
    private static final CameraConfig INSTANCE = new CameraConfig();

    public int facing = 1;
    public Size previewSize;
    public Size captureSize;
    public Size outputSize;
    public int frameRate = 30;
    public int bitrate;
    public int keyFrameInterval = 1;
    public int bufferSize;
    public int callbackBufferCount;
    public int outputFormat;
    public int displayMode;
    public int rotation;
    public int aspectMode;
    public int channels = 1;
    public boolean recordAudio;
    public boolean mirrored;
    public boolean autoFocus;
    public boolean captureInput;
    public boolean enableFlash;
    /** Which capture input the cropped photo is taken from when captureInput is on. */
    public int captureInputIndex;
    public int audioSampleRate = 44100;
    public int audioBitRate;
    public boolean mirrorOutput;
    public boolean softEncode;
    public int audioSource;
    public boolean beautyEnabled;
    public boolean faceDetect;
    public boolean denoise;
    public long maxDuration;
    public int recordMode;
    /** The device angle the recorder UI is turned to (0, 90, 180, 270). */
    public int angle;
    /** The capture mode; 1 when none was chosen. */
    public int mode = 1;

    /** A new configuration with the defaults. */
    public static CameraConfig create() {
        return new CameraConfig();
    }

    /** The shared configuration. */
    public static CameraConfig getInstance() {
        return INSTANCE;
    }

    public static CameraConfig get() {
        return INSTANCE;
    }

    public void applySize(Size size) {
        this.outputSize = size;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isCaptureInput() {
        return captureInput;
    }

    public void setCaptureInput(boolean captureInput) {
        this.captureInput = captureInput;
    }
}
