/*
 * Runs an encode-side render thread that draws bitmaps through a BasicPipeline, either on a
 * fixed-rate timer (renderMode 1, period 1000/fps ms) or when startRender is called. handleMessage
 * serves three codes: update-bitmap pushes the stored bitmap into the pipeline's renderer;
 * init-bitmap initialises the ImageMovieManager and falls through to update-image; update-image
 * unpacks a nested Message and drives the manager, replacing the image list, restarting preview,
 * finishing, stopping, writing audio frames one message at a time, or locking a frame. The timer
 * is created on start and resume and cancelled on stop and pause.
 */
package media.render.target;

import android.graphics.Bitmap;
import android.os.Message;

import app.image.ImageDecoder;
import app.image.ImageItem;
import app.movie.ImageMovieManager;
import app.movie.ListenerBridge;

import com.galravan.mdlog.MDLog;

import app.audio.frame.AudioFrame;

import project.android.imageprocessing.filter.effect.FrameLockFilter;

import media.player.pipeline.BasicPipeline;

import app.photo.quality.CompletionListener;
import render.thread.EncodeRenderer;
import render.thread.ImageMessageListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持自定义帧启动渲染，默认为25fps， 启动定时器
 */
public class TimerRenderHandler extends EncodeRenderer {

    /**
     * Public because postBitmap dispatches it; the other two codes are private.
     */
    public static final int MSG_UPDATE_BITMAP = 1;

    private static final int MSG_INIT_BITMAP = 2;

    private static final int MSG_UPDATE_IMAGE = 3;


    public Bitmap bitmap;

    public BasicPipeline bitmapInput;

    public Timer timer;

    /**
     * Only 1 enables the timer in startTimer; 2 is only logged by setRenderMode.
     */
    public int renderMode;

    /**
     * Read only by setRenderMode, so set it before calling setRenderMode(1).
     */
    public int fps = 25;

    /**
     * 0 until setRenderMode(1) sets it. Integer division gives 40 ms for 25 fps and 33 ms for 30
     * fps. fps 0 throws ArithmeticException, and fps above 1000 gives 0, which Timer.schedule
     * rejects as a period.
     */
    public int timerInterval = 0;

    public ImageMessageListener listener;

    /**
     * Used only to log the measured timer cycle.
     */
    public long lastRenderTime = 0;

    /** Presentation time (ms) of the frame being rendered; -1 outside encoding. */
    public long presentationTime = -1;

    /**
     * Cleared when command 6 locks a frame.
     */
    public boolean autoRender = true;


    public TimerRenderHandler(String name) {
        super(name);
        requestStop();
    }

    public final void startTimer() {
        // The null check keeps repeated onStart/onResume calls from stacking timers. The first run
        // fires at once, then every timerInterval ms, with startRender called on the Timer thread.
        // If renderMode is not 1 when this runs, no timer is made until the next resume.
        if (renderMode == 1 && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MDLog.i("MMEdiaSDK", "post render target by timer , timer cycle is " + (System.currentTimeMillis() - lastRenderTime));
                    lastRenderTime = System.currentTimeMillis();
                    startRender();
                }
            }, 0, timerInterval);
        }
    }

    public void postBitmap(Bitmap bitmap) {
        MDLog.i("MMEdiaSDK", "post update " + " bitmap command bmp is " + (bitmap == null ? "null" : "not null"));
        // The bitmap is read later on the handler thread, so if two posts arrive before one is
        // handled, only the later bitmap is applied.
        this.bitmap = bitmap;
        dispatchCommand(MSG_UPDATE_BITMAP);
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
        if (mode == 1) {
            timerInterval = 1000 / this.fps;
        } else if (mode == 2) {
            MDLog.i("MMEdiaSDK", "Set render mode to COUNTER");
        }
    }

    @Override
    public void createInput() {
        // Built once; input exposes the same pipeline to the base class.
        if (bitmapInput == null) {
            bitmapInput = new BasicPipeline();
            bitmapInput.initialize();
            this.input = bitmapInput;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT_BITMAP:
                MDLog.i("MMEdiaSDK", "handle init bitmap");
                if (listener != null) {
                    ((ListenerBridge) listener).getInstance().initialize();
                }
            // MSG_INIT_BITMAP has no break, so an init message also runs the nested command in
            // obj. obj must be a Message, and listener must be a ListenerBridge.
            case MSG_UPDATE_IMAGE:
                final Object obj = msg.obj;
                if (listener != null) {
                    ImageMovieManager manager = ((ListenerBridge) listener).getInstance();
                    if (obj != null) {
                        Message command = (Message) obj;
                        switch (command.what) {
                            case 1: {
                                // 更新图片列表
                                Object images = command.obj;
                                // A new list reuses the decoder by clearing its queue, or creates
                                // one if there is none. The manager is then reinitialised with a
                                // zero frame time, the frame lock is reset, old bitmaps are
                                // recycled, and a render is started under the manager lock.
                                if (images != null) {
                                    manager.imagePaths = (List) images;
                                    ImageDecoder decoder = manager.frameSource;
                                    if (decoder == null) {
                                        manager.frameSource = new ImageDecoder();
                                    } else {
                                        decoder.clearQueue();
                                    }
                                    if (manager.imagePaths != null) {
                                        MDLog.i("MMEdiaSDK", "handle init bitmap in update Image list list size is " + manager.imagePaths.size());
                                        manager.initialize();
                                        manager.lastFrameTimeMs = 0L;
                                    }
                                    FrameLockFilter lockFilter = manager.frameLockFilter;
                                    if (lockFilter != null) {
                                        lockFilter.reset();
                                    }
                                    manager.recycleBitmaps();
                                    synchronized (manager) {
                                        TimerRenderHandler renderer = manager.movieRecorder;
                                        if (renderer != null) {
                                            renderer.startRender();
                                        }
                                    }
                                }
                                break;
                            }
                            // Restart rebuilds the decoder from frameInfos after stopping and
                            // resetting, and resumes preview only if the manager is not paused.
                            // The break inside the synchronized block exits the switch.
                            case 2:
                                // 重新开始预览
                                synchronized (manager) {
                                    manager.stopPlayback();
                                    MDLog.i("MMEdiaSDK", "handle restart preview !!");
                                    manager.resetState();
                                    ImageDecoder decoder = manager.frameSource;
                                    if (decoder == null) {
                                        manager.frameSource = new ImageDecoder();
                                    } else {
                                        decoder.clearQueue();
                                    }
                                    manager.frameSource.setImages(manager.frameInfos);
                                    manager.recycleBitmaps();
                                    FrameLockFilter lockFilter = manager.frameLockFilter;
                                    if (lockFilter != null) {
                                        lockFilter.reset();
                                    }
                                    if (!manager.paused) {
                                        manager.startPreview(manager.previewSurface, manager.previewSize);
                                    }
                                    break;
                                }
                            // Finishing only happens while a movieRecorder exists: it is stopped,
                            // the manager cleaned up, and the completion listener notified.
                            case 3:
                                synchronized (manager) {
                                    TimerRenderHandler renderer = manager.movieRecorder;
                                    if (renderer != null) {
                                        renderer.requestStop();
                                        manager.onCleanup();
                                        CompletionListener completion = manager.completionListener;
                                        if (completion != null) {
                                            completion.onComplete();
                                        }
                                    }
                                    break;
                                }
                            case 4:
                                synchronized (manager) {
                                    manager.stopPlayback();
                                    break;
                                }
                            case 5:
                                // 写入一帧静音音频，直到超出时长 40ms
                                synchronized (manager) {
                                    // Each message writes one frame while audioPtsUs is at most
                                    // (durationMs + 40) × 1000. For example, 3000 ms gives
                                    // 3,040,000 µs. With 1024 samples, 2 channels and 16 bits, the
                                    // frame is 4096 bytes, and at 44100 Hz the pts advances about
                                    // 23219 µs. duration × 1000 is int arithmetic, so it holds
                                    // only up to about 2,147,483 ms.
                                    int duration = manager.durationMs;
                                    if (manager.encoder != null) {
                                        int pts = manager.audioPtsUs;
                                        duration += 40;
                                        if (pts <= duration * 1000) {
                                            int size = manager.audioFrameSize * manager.audioChannels * manager.audioBitDepth / 8;
                                            AudioFrame frame = new AudioFrame(size);
                                            frame.setInfo(size, 0, 0, manager.audioPtsUs, 0);
                                            manager.encoder.writeAudioFrame(frame);
                                            float lastPts = manager.audioPtsUs;
                                            manager.audioPtsUs = (int) (manager.audioFrameSize * 1E06F / manager.audioSampleRate + lastPts);
                                            // The silent track is the movie's audio: its share written is the audio progress.
                                            manager.audioProgress = manager.audioPtsUs / (duration * 1000f);
                                            Message next = new Message();
                                            next.what = 5;
                                            // The next frame is requested through a follow-up
                                            // nested command 5; no further message is posted once
                                            // pts passes the limit.
                                            manager.movieRecorder.sendCommand(3, 0, next);
                                        }
                                    }
                                    break;
                                }
                            case 6: {
                                // 锁定指定序号的帧
                                int index = (Integer) command.obj;
                                Object frameLock = manager.frameLock;
                                // Locks are taken in the order frameLock, decoder, then manager;
                                // keep that order when changing this block.
                                synchronized (frameLock) {
                                    ImageDecoder decoder = manager.frameSource;
                                    ImageItem item;
                                    synchronized (decoder) {
                                        List<ImageItem> items = decoder.images;
                                        if (items != null && items.size() > 0 && index < decoder.images.size()) {
                                            item = decoder.decode(decoder.images.get(index));
                                        } else {
                                            item = null;
                                        }
                                    }
                                    if (item != null && manager.previewSurface != null && manager.movieRecorder != null) {
                                        MDLog.i("MMEdiaSDK", "handle lock frame " + index);
                                        Bitmap frameBitmap = item.bitmap;
                                        synchronized (manager) {
                                            MDLog.i("MMEdiaSDK", "lock bitmap");
                                            FrameLockFilter lockFilter = manager.frameLockFilter;
                                            if (lockFilter != null) {
                                                lockFilter.lockFrame(frameBitmap);
                                            }
                                        }
                                        // The frame is locked in the filter and then posted as the
                                        // current bitmap and rendered at once, with autoRender
                                        // cleared and frameLocked set.
                                        manager.movieRecorder.autoRender = false;
                                        manager.movieRecorder.postBitmap(item.bitmap);
                                        manager.movieRecorder.startRender();
                                        manager.frameLocked = true;
                                    } else {
                                        MDLog.e("ImageMove", "Can't decode given index=" + index + " bitmap");
                                    }
                                    break;
                                }
                            }
                            default:
                                break;
                        }
                    }
                }
                break;
            case MSG_UPDATE_BITMAP:
                MDLog.i("MMEdiaSDK", "handle update bitmap");
                // A null bitmap is skipped, so posting null leaves the last bitmap on screen.
                if (bitmapInput != null && bitmap != null) {
                    if (bitmapInput.renderer!=null) {
                        MDLog.i("MMEdiaSDK","bitmap inputrender update bitmap");
                        bitmapInput.renderer.setBitmap(bitmap);
                    }
                }
                break;
        }
    }

    /** The owner's frame task gives the frame's timestamp before it is drawn and runs after it. */
    @Override
    public void renderFrame() {
        if (pendingTask != null) {
            pendingTask.getResult();
        }
        super.renderFrame();
    }

    @Override
    public void onFrameRendered() {
        if (pendingTask != null) {
            pendingTask.execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Has an effect only in renderMode 1.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 先 stop 定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        // Pause drops the timer entirely, so after onResume the first timed render fires at once
        // instead of continuing the old phase.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        startTimer();
    }
}
