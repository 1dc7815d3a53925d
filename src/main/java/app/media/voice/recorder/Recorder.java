/*
 * Defines the recording contract: a listener for start, data, stop, completion, cancel and error
 * events, plus start and stop calls. getInstance returns one shared OpusRecorder, created lazily.
 */
package app.media.voice.recorder;

import app.media.voice.recorder.internal.opus.OpusRecorder;

import java.io.File;

public abstract class Recorder {
    public RecorderListener listener;
    public File outputFile;

    public interface RecorderListener {
        void onCancel();

        void onComplete(File file, String fileName, long duration);

        void onData(String fileName, byte[] data);

        void onError(int what);

        void onStart();

        void onStop(String keyString);
    }

    public abstract void setListener(RecorderListener recorderListener);

    public abstract void startRecording(String fileName);

    public abstract void stopRecording();

    /**
     * Double-checked locking: the volatile instance field lets the unlocked test skip the lock,
     * and the second test inside the lock stops two racing threads from each building a recorder.
     */
    public static final Recorder getInstance() {
        if (OpusRecorder.instance == null) {
            synchronized (OpusRecorder.class) {
                if (OpusRecorder.instance == null) {
                    OpusRecorder.instance = new OpusRecorder();
                }
            }
        }
        return OpusRecorder.instance;
    }
}
