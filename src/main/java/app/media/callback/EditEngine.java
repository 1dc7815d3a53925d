package app.media.callback;

import android.view.SurfaceHolder;

import com.galravan.mdlog.MDLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.beauty.filter2.CartoonGroupFilter;
import app.callback.FileCallback;
import app.callback.ProgressListener;
import app.callback.RecorderListener;
import app.callback.ResultCallback;
import sdk.engine.process.callback.ProcessListener;
import sdk.engine.process.detect.DefaultImageProcess;
import sdk.engine.process.detect.ImageProcess;
import sdk.engine.process.media.AudioPlayer;
import sdk.engine.process.media.VideoDecoder;
import sdk.engine.process.media.model.TimelineHolder;
import render.thread.EncodeRenderer;
import sdk.engine.process.render.thread.EditRenderThread;

/**
 * The edit engine: its render thread, the preview surface, the filter line, the playback state
 * (-1 idle, 0 making a video, 1 previewing) and the callbacks errors go to, offset by errorOffset.
 */
public class EditEngine {

    /** Guards the listener fields. */
    public final Object listenerLock = new Object();

    public EditRenderThread renderThread;
    public ImageProcess imageProcess;
    public boolean useProcess;
    public AudioPlayer audioPlayer;
    public VideoDecoder videoDecoder;
    public CartoonGroupFilter filterLine;
    public TimelineHolder effectModel;

    public ProcessListener processListener;
    public ResultCallback resultCallback;
    public FileCallback fileCallback;
    public ProgressListener progressListener;
    public RecorderListener recorderListener;
    public int errorOffset;

    public WeakReference<SurfaceHolder> surfaceHolder;
    public Object surface;

    public int state = -1;
    public boolean playing;
    public boolean finished;
    public boolean useBgChanger;
    public boolean loopBack;
    public boolean needSeek;
    public boolean considerOriginAudio;
    public long seekTimeUs;

    public int width;
    public int height;
    public int rotation;
    public int mirrorMode;
    public boolean resizeSurface;
    public float videoVolume = 1f;
    public float musicVolume;

    /** The audio the export writes; bits are always 16. */
    public int outSampleRate = 44100;
    public int outChannels = 2;
    public boolean useSoftEncoder;

    /** Frame numbers of the preview: a taken frame is one past base. */
    public static class FrameCounter {
        public final Object lock = new Object();
        public long base;
        public long current;
    }

    /** A decoded frame waiting to be drawn. */
    public static class QueuedFrame {
        public long timestamp;
    }

    /** The decoded frames waiting to be drawn, oldest first. */
    public static class FrameQueue {
        public final Object lock = new Object();
        public final LinkedList<QueuedFrame> frames = new LinkedList<>();
    }

    /** The preview surface's callback; it keeps the surface at the video's size. */
    public static class SurfaceCallback {
        public final EditEngine engine;

        public SurfaceCallback(EditEngine engine) {
            this.engine = engine;
        }
    }

    public FrameCounter frameCounter;
    public FrameQueue frameQueue;

    /** Hears of the player: its position, play state and render requests. */
    public interface PlaybackListener {
        void onPosition(long position);

        void onPlayStateChanged(boolean playing);

        void onRenderRequest();
    }

    /** Draws and encodes the frames: a GlRenderHandler with useGlRender, else a GlFrameRenderer. */
    public EncodeRenderer encodeRenderer;
    public boolean useGlRender;
    /** The audio's offset and the video's length in ms; progress goes to the recorder listener with useFade. */
    public long audioOffsetMs;
    public long durationMs;
    public boolean useFade;

    /** Queues a frame at the renderer's position for the frame renderer to draw. */
    public static void flushFrame(EditEngine editor) {
        if (editor.frameQueue != null) {
            QueuedFrame frame = new QueuedFrame();
            frame.timestamp = editor.encodeRenderer.position;
            synchronized (editor.frameQueue.lock) {
                editor.frameQueue.frames.add(frame);
            }
        }
    }
    /** The face effect applied to the frames (a FaceEffectState). */
    public Object effectState;

    public EditEngine() {
        renderThread = new EditRenderThread();
        // The render thread's progress goes to whichever listener is set when it reports.
        renderThread.progressListener = new ProgressListener() {
            @Override
            public void onLevel(float level) {
                ProgressListener listener;
                synchronized (listenerLock) {
                    listener = progressListener;
                }
                if (listener != null) {
                    listener.onLevel(level);
                }
            }

            @Override
            public void onEnd() {
                finished = true;
                ProgressListener listener;
                synchronized (listenerLock) {
                    listener = progressListener;
                }
                if (listener != null) {
                    listener.onEnd();
                }
            }
        };
    }

    /** With the image process on, face detection and stylize run on the frames. */
    public void setUseProcess(boolean useProcess) {
        this.useProcess = useProcess;
        imageProcess = useProcess ? new DefaultImageProcess() : null;
    }

    public void setVideoSize(int width, int height, int rotation, int mirrorMode, boolean resizeSurface) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirrorMode = mirrorMode;
        this.resizeSurface = resizeSurface;
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    public void setMusicVolume(float volume) {
        musicVolume = volume;
    }

    /** The background change is done: the next export runs without it. */
    public static void finishBgChange(EditEngine editor, long startTime) {
        editor.useBgChanger = false;
        MDLog.i("EditProcess", "BgChanger finished in " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /** Playback goes on only while previewing (state 1). */
    public synchronized void resume() {
        if (state == 1 && renderThread != null) {
            playing = true;
            renderThread.start();
        }
    }
}
