package app.camera.core;

/**
 * Record parameters the recorder is built with, copied from the camera config on every prepare.
 */
import app.gl.Size;

public class FrameInfo {
    public int videoWidth;
    public int videoHeight;
    public int frameRate;
    public int videoBitRate;
    public int iFrameInterval;
    public int audioSampleRate;
    public int audioChannels;
    public int audioBitRate;
    public int cameraFacing;
    public int rotation;
    public boolean mirrorPreview;
    public boolean mirrorOutput;
    public boolean softEncode;
    public int audioSource;
    public boolean beautyEnabled;
    public boolean faceDetect;
    public boolean denoise;
    public long maxDuration;
    public int recordMode;
    /** The camera frame size, and the size it is shown at. */
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The frame size as one value. */
    public Size computeSize() {
        return new Size(width, height);
    }

    @Override
    public String toString() {
        return "FrameInfo{" + videoWidth + "x" + videoHeight + " fps=" + frameRate + " bitrate=" + videoBitRate
                + " gop=" + iFrameInterval + " audio=" + audioSampleRate + "/" + audioChannels + "/" + audioBitRate
                + " facing=" + cameraFacing + " rotation=" + rotation + " mirror=" + mirrorPreview + "/" + mirrorOutput
                + " soft=" + softEncode + " source=" + audioSource + " beauty=" + beautyEnabled + " face=" + faceDetect
                + " denoise=" + denoise + " max=" + maxDuration + " mode=" + recordMode + "}";
    }
}
