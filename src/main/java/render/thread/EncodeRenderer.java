package render.thread;

import android.os.Message;

import app.gl.Size;
import app.image.params.FrameParams;

import media.player.pipeline.RenderPipeline;
import media.sdk.egl.PreviewOptions;

import project.android.imageprocessing.filter.BasicFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of every GL render thread. On its handler thread it makes the EGL context and the input
 * pipeline (message 24), renders a frame of the active pipeline on each render request (4) while
 * started and not paused, and stops (17), refreshes (16) and releases (21, 8) as the base class
 * posts them. The subclasses' own commands travel wrapped in one message ({@link #MSG_COMMAND})
 * and reach {@link #handleMessage(Message)} unwrapped, so their ids never meet the lifecycle ids.
 */
public abstract class EncodeRenderer extends BaseRenderThread {
    public static final int MSG_START = 25;
    public static final int MSG_PAUSE = 26;
    public static final int MSG_RESUME = 27;
    public static final int MSG_COMMAND = 28;

    /** What the player's camera tasks read and set: frames are drawn only while rendering. */
    public static class State {
        public volatile boolean rendering = true;
    }

    public final State state = new State();
    /** The pipeline createInput makes; the active one is what a render processes. */
    public RenderPipeline input;
    public RenderPipeline activeRenderer;
    public PreviewOptions eglOptions;
    public MessageLifecycle lifecycle;
    /** Each added target's filter and EGL surface, by target. */
    public final Map<Object, BasicFilter> filterByTarget = new HashMap<>();
    public final Map<Object, PreviewOptions> optionsByTarget = new HashMap<>();
    public final List<Integer> targetTypes = new ArrayList<>();
    public final Map<Object, Size> sizeByTarget = new HashMap<>();
    public BasicFilter filter;
    /** Runs after each rendered frame while set. */
    public RenderTaskWithResult pendingTask;
    public Size renderSize;
    public Size displaySize;
    public int displayMode;
    public int quality;
    public volatile boolean initialized;
    public volatile boolean started;
    public volatile boolean paused;
    /** The play position the frames are drawn at. */
    public long position;

    public EncodeRenderer(String name) {
        super(name);
        handler.messageCallback = new RenderHandler.Callback() {
            @Override
            public void handleMessage(Message msg) {
                route(msg);
            }
        };
        // The base posted 24 before the route above was set; it may have gone to handleMessage.
        handler.sendMessage(handler.obtainMessage(24));
    }

    public final void route(Message msg) {
        switch (msg.what) {
            case 24:
                if (!initialized) {
                    initialized = true;
                    onInit();
                }
                break;
            case 4:
                if (started && !paused && state.rendering) {
                    renderFrame();
                }
                break;
            case MSG_START:
                if (!started) {
                    onStart();
                }
                break;
            case 17:
                if (started) {
                    onStop();
                }
                break;
            case MSG_PAUSE:
                paused = true;
                onPause();
                break;
            case MSG_RESUME:
                paused = false;
                onResume();
                break;
            case 16:
                onReset();
                break;
            case 5:
            case 18:
                processItem(msg.obj);
                break;
            case 22:
            case 33:
                dispatchEvent(msg.obj, msg.what);
                break;
            case 29:
                if (activeRenderer != null) {
                    activeRenderer.drawQueue.clear();
                }
                break;
            case 21:
                onDetach();
                onRelease();
                break;
            case 8:
                onDestroy();
                renderThread.quitSafely();
                break;
            case MSG_COMMAND:
                handleMessage((Message) msg.obj);
                break;
            default:
                break;
        }
    }

    /** Draws one frame of the active pipeline, then lets the subclass pace the next. */
    public void renderFrame() {
        RenderPipeline pipeline = activeRenderer;
        if (pipeline != null) {
            pipeline.runQueue(pipeline.drawQueue);
            pipeline.process();
        }
        onFrameRendered();
    }

    public void start() {
        handler.sendMessage(handler.obtainMessage(MSG_START));
    }

    public void pause() {
        handler.sendMessage(handler.obtainMessage(MSG_PAUSE));
    }

    public void resume() {
        handler.sendMessage(handler.obtainMessage(MSG_RESUME));
    }

    /** Queues a command for handleMessage on the render thread. */
    public void sendCommand(int what, int arg1, Object obj) {
        Message command = new Message();
        command.what = what;
        command.arg1 = arg1;
        command.obj = obj;
        handler.sendMessage(handler.obtainMessage(MSG_COMMAND, command));
    }

    public void sendIntMessage(int what, int arg1) {
        sendCommand(what, arg1, null);
    }

    public void dispatchCommand(int what) {
        sendCommand(what, 0, null);
    }

    public void postEvent(int what) {
        dispatchCommand(what);
    }

    public void setParam(int what, int value) {
        sendIntMessage(what, value);
    }

    /** Sends option what, on or off, as a command. */
    public void setOption(int what, boolean on) {
        sendIntMessage(what, on ? 1 : 0);
    }

    /** Rotation is command 7 of the render threads. */
    public void setRotation(int rotation) {
        sendIntMessage(7, rotation);
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /** Applies the size on the render thread. */
    public void setRenderSize(Size size) {
        handler.post(() -> attachCallbacks(size));
    }

    /**
     * Adds an output surface (type 1 the encoder's, 2 a preview); its EGL surface is made on the
     * render thread, sharing this thread's context.
     */
    public void addTarget(Object target, int type) {
        targetTypes.add(type);
        handler.post(() -> {
            PreviewOptions options = new PreviewOptions();
            options.createSurface(eglOptions != null ? eglOptions.eglContext : null, target);
            optionsByTarget.put(target, options);
        });
    }

    /** The size the target's surface is drawn at. */
    public void updateTargetSize(Object target, Size size) {
        handler.post(() -> sizeByTarget.put(target, size));
    }

    /** Puts filter between the input and the targets. */
    public void setFilter(BasicFilter filter) {
        handler.post(() -> {
            if (input != null && filter != null) {
                input.addTarget(filter);
            }
            this.filter = filter;
        });
    }

    public void setDisplayMode(int mode, Size size) {
        this.displayMode = mode;
        this.displaySize = size;
    }

    @Override
    public void attachCallbacks(Size size) {
        this.renderSize = size;
    }

    @Override
    public void onInit() {
        onInitEgl();
        createInput();
        if (activeRenderer == null) {
            activeRenderer = input;
        }
        if (callbacks != null) {
            callbacks.onAttach();
        }
    }

    /** Makes the EGL context of this thread; GL subclasses do it. */
    public void onInitEgl() {
    }

    /** Makes the input pipeline. */
    public void createInput() {
    }

    public void onFrameRendered() {
    }

    public void onDetach() {
    }

    public void applyFrameParams(FrameParams params) {
    }

    @Override
    public void onStart() {
        started = true;
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    @Override
    public void onStop() {
        started = false;
        if (callbacks != null) {
            callbacks.onStop();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /** Drops the targets' filters and surfaces and the pipelines. */
    @Override
    public void onRelease() {
        for (BasicFilter filter : filterByTarget.values()) {
            filter.destroy();
        }
        filterByTarget.clear();
        optionsByTarget.clear();
        if (activeRenderer != null) {
            activeRenderer.release();
        }
        if (input != null && input != activeRenderer) {
            input.release();
        }
        activeRenderer = null;
        input = null;
        eglOptions = null;
        if (callbacks != null) {
            callbacks.onRelease();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void dispatchEvent(Object obj, int tag) {
        if (callbacks != null) {
            callbacks.onData(obj);
        }
    }

    @Override
    public void processItem(Object object) {
    }
}
