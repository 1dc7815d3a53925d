package app.audio.pitch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.nio.ByteBuffer;

/**
 * Background thread of the image processing: ImageProcessManager copies one frame in 23 into
 * inputBuffer and sends message 2; the worker hands the copy to the analysis callbacks.
 */
public class ImageWorker {
    /** A frame analysis (stylize, face or segment) that runs on the worker thread. */
    public interface FrameCallback {
        void onFrame(ByteBuffer frame, int width, int height, int rotateDegree, int restoreDegree, boolean isFront,
                int imageFormat);
    }

    public HandlerThread thread;
    public Handler handler;
    public int pendingCount;
    public ByteBuffer inputBuffer;
    public int imageFormat;
    public int width;
    public int height;
    public int rotateDegree;
    public int restoreDegree;
    public boolean isFront;
    public FrameCallback stylizeCallback;
    public FrameCallback faceCallback;
    public FrameCallback segmentCallback;

    public ImageWorker() {
        thread = new HandlerThread("ImageWorker");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    analyse();
                }
            }
        };
    }

    /** Runs the analyses on the frame last copied in, under the lock the copy is made with. */
    public synchronized void analyse() {
        if (inputBuffer == null) return;
        FrameCallback[] callbacks = {stylizeCallback, faceCallback, segmentCallback};
        for (FrameCallback callback : callbacks) {
            if (callback != null) {
                inputBuffer.rewind();
                callback.onFrame(inputBuffer, width, height, rotateDegree, restoreDegree, isFront, imageFormat);
            }
        }
    }

    public synchronized void release() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
        handler = null;
        inputBuffer = null;
    }
}
