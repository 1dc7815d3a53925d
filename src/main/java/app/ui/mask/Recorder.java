package app.ui.mask;

import android.content.Context;

import com.momo.mcamera.mask.LightningEngineFilter;

import app.mask.orientation.OrientationRotator;
import e.t.callback.pipeline.Pipeline;

/**
 * The mask recorder shared by the camera screens: the mask renderer and the camera pipeline it
 * draws into, and the rotator that turns the UI with the device. One instance per process.
 */
public class Recorder {
    private static Recorder instance;

    public final Context context;
    public LightningEngineFilter renderer;
    public Pipeline pipeline;
    public OrientationRotator orientationRotator;
    public boolean paused;
    public boolean finished;

    private Recorder(Context context) {
        this.context = context;
    }

    public static synchronized Recorder getInstance(Context context) {
        if (instance == null) {
            instance = new Recorder(context);
        }
        return instance;
    }

    /** Stops drawing the mask while the camera is stopped. */
    public void pause() {
        paused = true;
    }

    /** Ends the mask session: the renderer, pipeline and rotator are let go. */
    public void finish() {
        finished = true;
        paused = false;
        renderer = null;
        pipeline = null;
        orientationRotator = null;
    }
}
