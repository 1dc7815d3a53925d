/*
 * Declares the contract of a movie editor or recorder. It covers state queries (playing,
 * recording, prepared, enabled, ready), the start, stop and release lifecycle, pausing, output
 * path and size, position and duration, and a long list of setters for rotation, source, audio,
 * filters, image paths, looping and watermark. It also declares index-based track insert, remove
 * and add methods that return a boolean. Subclasses must implement everything except setConfig and
 * setEnabled, which have bodies here.
 */
package app.movie;

import app.movie.callback.ConfigCallback;
import app.callback.ErrorCallback;
import app.callback.Notifier;
import app.callback.PairCallback;
import app.callback.StartListener;

import project.android.imageprocessing.filter.BasicFilter;

import app.camera.core.CameraApi.PreviewStateCallback;
import app.camera.config.CameraConfig;
import app.gl.Size;

import app.vision.face.FaceDetectionCallback;

import java.util.List;

public abstract class MovieEditorBase {

    public abstract boolean isPlaying();

    public abstract boolean isRecording();

    public abstract boolean isPrepared();

    public abstract boolean isEnabled();

    public abstract boolean isReady();

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract void setPaused(boolean paused);

    public abstract void setDebug(boolean debug);

    public abstract void setOutputPath(String path);

    public abstract Size getOutputSize();

    public abstract int getPosition();

    public abstract int getDuration();

    public abstract int getRotation();

    public abstract void setRotation(int rotation);

    public abstract void setSource(PreviewStateCallback source);

    public abstract void setTitle(String title);

    public abstract void setScale(float scale);

    public abstract void setProgress(float progress);

    public abstract void setHardwareAccel(boolean enabled);

    public abstract void setCallbacks(PairCallback callbacks);

    public abstract void setRenderOptions(ErrorCallback options);

    public abstract void setQuality(int quality);

    public abstract void setFrameRate(int rate);

    public abstract void setEffect(StartListener effect);

    public abstract void setTimeline(FaceDetectionCallback timeline);

    /**
     * The default ignores the callback, so subclasses that need the config must override this.
     */
    public void setConfig(ConfigCallback config) {
    }

    public abstract void setVolume(float volume);

    public abstract void setMuted(boolean muted);

    public abstract boolean isMuted();

    public abstract void setSpeed(float speed);

    public abstract void setSmoothing(boolean smoothing);

    public abstract void setAutoFocus(boolean autoFocus);


    public abstract void setCropRegion(int quality, int width, Notifier callback);

    public abstract void setFilterChain(BasicFilter filterChain);

    public abstract void setStrict(boolean strict);

    public abstract void setAudioEnabled(boolean enabled);

    public void setEnabled(boolean enabled) {
        // Throwing null raises NullPointerException, so any subclass whose setEnabled gets called
        // has to override it.
        throw null;
    }

    public abstract void setStabilization(boolean stabilization);

    public abstract void setAlpha(float alpha);

    public abstract void setMirror(boolean mirror);

    public abstract void setDelay(int delay);

    public abstract void setLooping(boolean looping);

    public abstract void setWatermarkVisible(boolean visible);

    public abstract void setPreviewEnabled(boolean enabled);

    public abstract void setImagePaths(List<String> paths);

    public abstract void setRepeat(boolean repeat);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract boolean insertTrack(int index, CameraConfig config);

    public abstract boolean removeTrack(int index, CameraConfig config);

    public abstract boolean addTrack(int index, CameraConfig config);


}
