package app.media.callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.movie.MediaEngine;
import app.movie.MovieEditorBase;

/**
 * One camera recording session: the controller that drives the recorder, the segments recorded so
 * far, and whether music plays along. The camera engine (CancellableTask) holds one while prepared.
 */
public class RecordSession {
    /** Session callbacks the controller hands to the engine. */
    public interface Settings {
    }

    public RecorderController controller;
    /** Paths of the recorded segments, oldest first. */
    public final List<String> items = new ArrayList<>();
    public boolean musicEnabled;
    public boolean complete;
    public boolean released;
    /** Hears of the session's file errors. */
    public ResultCallback resultCallback;

    /** Deletes the file at path, if there is one. */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public RecordSession(RecorderController controller) {
        this.controller = controller;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isReleased() {
        return released;
    }

    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }

    /** Asks the recorder for a photo at outputPath; the controller's photo callback gets the result. */
    public void takePhoto(String outputPath, boolean withEffects) {
        MovieEditorBase recorder = controller != null ? controller.recorder : null;
        if (recorder instanceof MediaEngine) {
            ((MediaEngine) recorder).takePhoto(outputPath, withEffects);
        }
    }

    /** Releases the controller; the session cannot be used afterwards. */
    public void release() {
        released = true;
        if (controller != null) {
            controller.release();
        }
    }
}
