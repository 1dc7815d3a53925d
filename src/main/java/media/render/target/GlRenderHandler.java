/*
 * Runs an OpenGL render thread that owns a RotatingPipeline as its input and takes commands as
 * Android Messages. handleMessage sets flip and rotation, forwards nested EXIF messages, sets a
 * capture region on the preview renderer, attaches extra GatedRenderer outputs with their own EGL
 * surfaces, recreates the frame texture and swaps the pipeline's source type; afterwards it passes
 * the message on to lifecycle. feedFrame pushes byte buffers into a BufferInput source and starts
 * rendering. When timerEnabled is set, onFrameRendered paces the next render at frameIntervalMs
 * steps through a java.util.Timer, and onPause/onResume shift that schedule by the paused time.
 */
package media.render.target;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Message;

import app.callback.BitmapCallback;
import app.callback.PhotoCallback;
import core.thread.EventBus;
import app.audio.pitch.ExifInfo;
import app.image.params.FrameParams;
import app.movie.ExifListenerImpl;
import app.movie.PlayerHolder;
import app.movie.SizeChangeTask;
import app.render.GatedRenderer;
import app.render.PhotoRenderer;
import app.render.SurfaceSetter;
import i.b.a.render.FrameCaptureRenderer.RenderHost;

import com.galravan.mdlog.MDLog;

import media.sdk.egl.PreviewOptions;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.BufferInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.input.OverlayInput;
import project.android.imageprocessing.input.StandardInput;
import project.android.imageprocessing.input.SurfaceInput;

import media.player.pipeline.OesTextureInput;
import media.player.pipeline.RenderPipeline;
import media.player.pipeline.RotatingPipeline;

import render.thread.EncodeRenderer;
import render.thread.ExifMessageListener;
import render.thread.ReadinessCheck;
import render.thread.TextureRenderThread;

import java.util.Objects;
import java.util.Timer;

/**
 * 特定功能的OpenGL渲染线程，维护渲染管线。
 *
 */
public class GlRenderHandler extends TextureRenderThread {
    /**
     * The callback is always stored, but it only reaches the preview renderer if previewView
     * already exists at this point.
     */
    public void setRenderSource(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
        if (this.previewView != null) {
            this.previewView.setCallback(bitmapCallback);
        }

    }



    /**
     * 渲染线程接收消息和任务并处理。
     *
     * @param message 消息
     */
    @Override
    public void handleMessage(Message message) {
        // command is copied here because case 22 below reuses the variable for arg1. Both switches
        // see the same message, so codes 6 and 7 are handled in the first one and still reach
        // lifecycle at the end.
        int command = message.what;
        switch (message.what) {
            case 6:
                // Only arg1 == 1 sets the flip; any other value clears it. applyRotation then
                // rebuilds the orientation from the flip and rotation fields together.
                boolean flipped = message.arg1 == 1;
                if (this.renderInput != null) {
                    this.renderInput.flipped = flipped;
                    this.renderInput.applyRotation();
                }
                break;
            case 7:
                int orientation = message.arg1;
                if (this.renderInput != null) {
                    this.renderInput.rotation = orientation;
                    this.renderInput.applyRotation();
                }
                break;
        }

        switch (command) {
            case 16: {
                // For code 16, obj is itself a Message. Its what picks the action: 1 posts a
                // SizeChangeTask on the EventBus, 2 checks the owner's ExifInfo. Other values do
                // nothing.
                Message msg = (Message) message.obj;
                if (this.exifListener != null) {
                    ExifListenerImpl holder = (ExifListenerImpl) this.exifListener;
                    switch (msg.what) {
                        case 1:
                            EventBus.post(new SizeChangeTask(holder, msg));

                            break;
                        case 2:
                            ExifInfo logger = holder.owner.exifInfo;
                            // With needExif set, status 17 updates at once, and other statuses
                            // update only if gotExif is false and bit 0x10 is set. For example,
                            // status 16 with gotExif false updates, while status 1 only logs.
                            // Without needExif, any status with bit 0x10 updates.
                            if (logger.needExif) {
                                if (logger.status == 17) {
                                    logger.update();
                                } else {
                                    MDLog.d("media", "[status=" + logger.status + "][needExif=" + logger.needExif + "][gotExif=" + logger.gotExif + "]");
                                    if (!logger.gotExif && (logger.status & 0x10) != 0) {
                                        logger.update();
                                    }
                                }
                            } else if ((logger.status & 0x10) != 0) {
                                logger.update();
                            } else {
                                MDLog.d("media", "Status error, Do not have bitmap info [status=" + logger.status + "]");
                            }
                            break;
                    }
                }
                break;
            }
            case 17: {
                // obj must be an Object[] with at least seven entries: a String, five Integers and
                // a Boolean. Any other layout throws. A null array returns here, which also skips
                // the lifecycle forwarding at the end.
                Object[] dataList = (Object[]) message.obj;
                if (dataList == null) {
                    return;
                }

                String path = (String) dataList[0];
                int x = (Integer) dataList[1];
                int y = (Integer) dataList[2];
                int width = (Integer) dataList[3];
                int height = (Integer) dataList[4];
                int maxSize = (Integer) dataList[5];
                boolean cancelled = (Boolean) dataList[6];

                //当前预览状态的宽度和高度大于0
                //保存到文件路径有效
                if (this.previewView != null && this.previewView.captureState != null
                        && previewView.getWidth() > 0 && previewView.getHeight() > 0 && path != null && path.length() > 0) {

                    // Entries 1 to 5 go to orientation, left, top, and the requested width and
                    // height, in that order. Left and top are clamped into [0, view width] and [0,
                    // view height].
                    this.previewView.path = path;
                    this.previewView.orientation = x;
                    this.previewView.left = Math.min(Math.max(y, 0), previewView.getWidth());
                    this.previewView.top = Math.min(Math.max(width, 0), previewView.getHeight());

                    int w = Math.min(Math.max(height, 0), previewView.getWidth());
                    int h = Math.min(Math.max(maxSize, 0), previewView.getHeight());

                    // A zero size, or one that would pass the view edge, fills to the edge
                    // instead. For example, with a view width of 720, left 600 and a requested
                    // 200, 800 > 720 gives width 120, and a requested 0 also gives 120.
                    this.previewView.width = w + this.previewView.left > previewView.getWidth() || w == 0 ? (previewView.getWidth() - this.previewView.left) : w;
                    this.previewView.height = h + this.previewView.top > previewView.getHeight() || h == 0 ? (previewView.getHeight() - this.previewView.top) : h;

                    // busy is only set when the view has a size, a capture state and a non-empty
                    // path. Otherwise the request is dropped without a log.
                    this.previewView.captureState.busy = true;
                    this.previewView.captureState.cancelled = cancelled;

                }
                break;
            }
            case 18:
                // The readiness check is kept in frameInfo so that targets created later in case
                // 20 get it too. A null obj leaves both the field and the current target
                // unchanged.
                Object sync = message.obj;
                if (sync != null) {
                    this.frameInfo = (ReadinessCheck) sync;
                    if (this.renderTarget != null) {
                        this.renderTarget.gate = this.frameInfo;
                    }
                }
                break;
            case 19:
                Object listener = message.obj;

                // obj may be a BitmapCallback, a PhotoCallback, or an Integer where 1 clears the
                // bitmap callback and 0 clears the photo listener. Other values are ignored.
                // Unlike setRenderSource, this does not update the bitmapCallback field.
                if (listener != null) {

                    if (this.previewView != null && listener != null) {

                        if (listener instanceof BitmapCallback) {
                            this.previewView.setCallback((BitmapCallback) listener);

                        } else if (listener instanceof PhotoCallback) {
                            this.previewView.setPhotoListener((PhotoCallback) listener);

                        } else if (listener instanceof Integer) {
                            int value = (Integer) listener;
                            if (value == 1) {
                                this.previewView.setCallback(null);
                            } else if (value == 0) {
                                this.previewView.setPhotoListener(null);
                            }
                        }
                    }
                }
                break;
            case 20: {
                // A null target returns early and skips the lifecycle forwarding.
                Object target = message.obj;
                if (target == null) {
                    return;
                }

                // renderTarget is replaced before the map checks. If filterByTarget or
                // optionsByTarget is null, the new renderer stays set but is never attached to the
                // pipeline.
                this.renderTarget = new GatedRenderer();
                this.renderTarget.gate = this.frameInfo;

                if (target != null) {
                    if (this.filterByTarget != null && this.optionsByTarget != null) {
                        //移除该目标原有的过滤器
                        BasicFilter targetSrc = this.filterByTarget.get(target);
                        if (targetSrc != null) {
                            RenderPipeline tmpEgls = renderInput;
                            if (tmpEgls != null) {
                                tmpEgls.removeTarget(targetSrc);
                            }
                            targetSrc.destroy();
                        }

                        //创建并更新EGL的显示、绘图、文本上下文
                        PreviewOptions holder = this.optionsByTarget.get(target);
                        Object curSurface = null;
                        // A GlRenderHandler target gets a null surface for createSurface; any
                        // other object is passed through as the surface.
                        if (target instanceof GlRenderHandler) {
                            curSurface = null;
                        } else {
                            curSurface = target;
                        }

                        // EGL options are kept per target, so createSurface runs only the first
                        // time a target is added. The surface shares eglOptions' context when
                        // there is one.
                        if (holder == null) {
                            holder = new PreviewOptions();
                            try {
                                holder.createSurface(this.eglOptions != null ? this.eglOptions.eglContext : null, curSurface);

                            } catch (Exception e) {

                                // On failure, an EncodeRenderer target also drops entry 1 from
                                // targetTypes, and callbacks get code 1. The break leaves both
                                // maps as they were, and lifecycle still receives the message.
                                MDLog.e("mediaRender", "Create egl devices failed ! Add Target failed !");
                                MDLog.printErrStackTrace("mediaRender", e);
                                if (target instanceof EncodeRenderer) {
                                    targetTypes.remove(1);
                                }

                                if (callbacks != null) {
                                    callbacks.onConfigure("mediaRender", 1, "Create target Egl device has exception !");
                                }
                                break;
                            }
                        }

                        if (this.renderTarget instanceof SurfaceSetter) {
                            this.renderTarget.setEglHolders(holder, this.eglOptions);
                        }

                        //将目标过滤器添加到管线中
                        RotatingPipeline pipeline = this.renderInput;
                        if (pipeline != null) {
                            GatedRenderer output = this.renderTarget;
                            // This is the same pipeline lock used by case 22, isSurfaceReady and
                            // feedFrame, so an output is never added while the source is being
                            // swapped. If outputFilter is still null, the target is recorded in
                            // the maps but not attached.
                            synchronized (pipeline) {
                                BasicFilter endFilter = pipeline.outputFilter;
                                if (endFilter != null) {
                                    pipeline.extraTarget = output;
                                    endFilter.addTarget(output);
                                }
                            }
                        }
                        this.filterByTarget.put(target, this.renderTarget);
                        this.optionsByTarget.put(target, holder);
                    }
                }
                break;
            }
            case 21: {
                // -1 means no texture. The old GL texture is deleted before a new one is created
                // so its name is not leaked. Only an OesTextureInput source receives the new id.
                if (this.textureId != -1) {
                    int[] img = new int[1];
                    img[0] = this.textureId;
                    GLES20.glDeleteTextures(1, img, 0);
                    this.textureId = -1;
                }
                this.textureId = PreviewOptions.createTexture();
                GLTextureOutputRenderer tmpSrc = this.renderInput.renderer;
                if (tmpSrc != null && tmpSrc instanceof OesTextureInput) {
                    OesTextureInput oesSrc = (OesTextureInput) tmpSrc;
                    oesSrc.textureId = this.textureId;
                }
                break;
            }
            case 22:
                // arg1 0, 1 or 2 installs an overlay, standard or OES source. filterType is stored
                // even for other values; those keep the current renderer, which is still resized
                // and reinstalled.
                command = message.arg1;
                if (this.renderInput != null) {
                    synchronized (this.renderInput) {
                        this.renderInput.filterType = command;

                        switch (command) {
                            case 0:

                                this.renderInput.renderer = new OverlayInput();

                                break;
                            case 1:

                                this.renderInput.renderer = new StandardInput();

                                break;
                            case 2:
                                this.renderInput.renderer = new OesTextureInput();
                                break;
                        }

                        //改变完滤镜类型后，需要为 renderer 设置绘图尺寸
                        if (this.renderInput.renderer != null) {
                            // The new source has to get the pipeline's render size before
                            // replaceSource, or it would draw at its own default size.
                            this.renderInput.renderer.setRenderSize(this.renderInput.renderSize.width, this.renderInput.renderSize.height);
                        }

                        this.renderInput.replaceSource(this.renderInput.renderer);
                    }

                }
                break;
            default:
                break;
        }

        // lifecycle sees every message after local handling, including unknown codes, except those
        // that returned early in cases 17 and 20.
        if (lifecycle != null) {
            lifecycle.handleMessage(message);
        }
    }

    /**
     * 0 means timed rendering has not started yet. It is set by the first timed frame and shifted
     * forward on resume.
     */
    public long startTime = 0;

    /**
     * Wall-clock time in ms at which the next timed frame is due.
     */
    public long nextFrameTime = 0;

    /**
     * Set by onPause. onResume consumes it and resets it to 0.
     */
    public long pauseTime = 0;

    /**
     * 是否启动定时器
     */
    public boolean timerEnabled = false;

    /**
     * 帧间隔时间，毫秒为单位
     */
    public int frameIntervalMs = 40;

    /**
     * 等待渲染帧的定时器
     */
    public Timer frameTimer = null;

    /**
     * 首次输入帧并触发渲染后置为 true
     */
    public boolean pendingRender = false;


    /**
     * 当前渲染帧的纹理ID
     */
    public int textureId = -1;

    /**
     * Static, so every instance created afterwards shares this context through onInitEgl.
     * onRelease of any instance clears it for all of them.
     */
    public static EGLContext sharedContext;


    public ReadinessCheck frameInfo = null;

    public ExifMessageListener exifListener = null;

    public PhotoCallback photoListener;

    public BitmapCallback bitmapCallback;

    public PhotoRenderer previewView = null;

    public GatedRenderer renderTarget = null;

    public GatedRenderer secondaryTarget = null;

    public RotatingPipeline renderInput;

    /**
     * Copied into the pipeline's filterType only when createInput builds the pipeline. Later
     * changes do not affect an existing pipeline.
     */
    public int mode = 0;

    /**
     * onDetach casts this to PlayerHolder, so any other type there throws ClassCastException.
     */
    public RenderHost config;


    public GlRenderHandler(String name) {
        super(name);
    }


    /**
     * 创建输入管线
     */
    @Override
    public void createInput() {
        // Builds the pipeline only once and exposes it to the base class through renderer, so both
        // fields refer to the same pipeline.
        if (this.renderInput == null) {
            this.renderInput = new RotatingPipeline();

            this.renderInput.filterType = this.mode;

            this.renderer = renderInput;
        }
    }

    /**
     * 创建和配置 Egl 的显示、绘图、文本上下文
     */
    @Override
    public void onInitEgl() {
        // Created only once. makeCurrent binds the context to the calling thread, which must be
        // the one that issues the GL calls below.
        if (this.eglOptions == null) {
            this.eglOptions = new PreviewOptions();
            this.eglOptions.createContext(sharedContext);
            this.eglOptions.makeCurrent();
        }
    }


    @Override
    public void onRelease() {
        // The timer is cancelled first so that no RenderTimerTask can call startRender during
        // teardown. lifecycle then gets the message 265 before the base release runs.
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }

        if (lifecycle != null) {
            Message msg = new Message();
            msg.what = 265;
            lifecycle.handleMessage(msg);
        }

        super.onRelease();

        if (textureId != -1) {
            int[] img = new int[1];
            img[0] = this.textureId;
            GLES20.glDeleteTextures(1, img, 0);
            this.textureId = -1;
        }


        // 这一步主要是进行资源回收
        this.exifListener = null;

        this.renderTarget = null;

        this.previewView = null;
        this.frameInfo = null;
        this.photoListener = null;
        // Clearing the static context means any instance initialised later creates an unshared
        // context.
        sharedContext = null;
    }


    /**
     * Returns false unless the current source is a SurfaceInput that reports ready. It reads under
     * the pipeline lock so the source is not checked in the middle of a swap.
     */
    public boolean isSurfaceReady() {
        boolean ret = false;
        if (this.renderInput != null) {
            synchronized (this.renderInput) {
                GLTextureOutputRenderer tmpSrc = this.renderInput.renderer;
                if (tmpSrc != null && tmpSrc instanceof SurfaceInput) {
                    SurfaceInput surfaceSrc = (SurfaceInput) tmpSrc;
                    ret = surfaceSrc.isReady();
                }
            }
        }
        return ret;
    }


    @Override
    public void onFrameRendered() {
        if (pendingTask != null) {
            pendingTask.execute();
        }

        if (this.timerEnabled) {
            if (this.pendingRender && this.frameTimer == null) {
                this.frameTimer = new Timer();
            }

            int delayTime = 0;
            //当开始渲染的时候，开始定时器

            if (this.startTime == 0) {
                this.startTime = System.currentTimeMillis();
                delayTime = this.frameIntervalMs;
                this.nextFrameTime = startTime + delayTime;
            } else {
                // ====================================================================================
                // 从第二帧开始计算下一帧的时间 nextFrameTime ，以及设置定时器执行的毫秒数
                // ====================================================================================

                this.nextFrameTime += this.frameIntervalMs;

                long now = System.currentTimeMillis();
                long diff = now - nextFrameTime;
                if (diff >= 0) {
                    //到下一帧时间的时候，设置定时器执行时间为0
                    delayTime = 0;
                } else {
                    // 未到下一帧时间，延迟到下一帧时间再渲染
                    delayTime = (int) ((diff) * -1);
                }

            }

            if (this.frameTimer != null) {
                RenderTimerTask task = new RenderTimerTask(this);
                this.frameTimer.schedule(task, delayTime);
            } else {
                // Without a timer, delayTime is ignored and the next render starts at once.
                this.startRender();
            }
        }
    }

    @Override
    public void onStop() {
        // The timer is only cancelled when timerEnabled is set. startTime and nextFrameTime keep
        // their values.
        super.onStop();

        // 先 stop 定时器
        if (this.timerEnabled) {
            if (this.frameTimer != null) {
                this.frameTimer.cancel();
                this.frameTimer = null;
            }

        }
    }


    @Override
    public void onPause() {
        // The timer keeps running here; only the pause time is recorded for onResume.
        if (lifecycle != null) {
            lifecycle.onPause();
        }

        this.pauseTime = System.currentTimeMillis();
    }


    @Override
    public void onResume() {
        if (lifecycle != null) {
            lifecycle.onResume();
        }
        // Example: paused at 5000 and resumed at 8000 gives diff 3000, so both times move 3000 ms
        // later and the next frame is not counted as 3 s overdue. This only applies once timing
        // has started and a pause was recorded.
        if (this.timerEnabled && this.startTime != 0 && this.pauseTime != 0) {
            long now = System.currentTimeMillis();
            long diff = now - this.pauseTime;
            this.pauseTime = 0;

            this.startTime += diff;
            this.nextFrameTime += diff;
        }
    }


    @Override
    public void onDetach() {
        // Only checks that the engine is non-null, throwing NullPointerException if it is not, and
        // only when a texture exists.
        if (this.config != null && textureId != -1) {

            Objects.requireNonNull(((PlayerHolder) this.config).engine);

        }


    }


    @Override
    public void applyFrameParams(FrameParams params) {
        // The six overlay values reach only an OverlayInput source; other sources ignore them.
        // Unlike feedFrame, this runs without the pipeline lock.
        if (params == null || renderInput == null) return;

        int overlaysTexH = params.overlaysTexH;
        int overlaysTexW = params.overlaysTexW;
        int textWidth = params.textWidth;
        int textHeight = params.textHeight;
        int originTextOffsetX = params.originTextOffsetX;
        int offsetTextY = params.offsetTextY;
        GLTextureOutputRenderer src = renderInput.renderer;
        if (src != null && src instanceof OverlayInput) {
            OverlayInput textureSrc = (OverlayInput) src;
            textureSrc.overlaysTexH = overlaysTexH;
            textureSrc.overlaysTexW = overlaysTexW;
            textureSrc.textWidth = textWidth;
            textureSrc.textHeight = textHeight;
            textureSrc.originTextOffsetX = originTextOffsetX;
            textureSrc.offsetTextY = offsetTextY;
        }
    }

    /**
     * Sources other than BufferInput ignore the bytes, but a render is still triggered.
     */
    public void feedFrame(byte[] buffer, int size) {
        if (this.renderInput != null && buffer != null) {
            synchronized (this.renderInput) {
                GLTextureOutputRenderer tmpSrc = this.renderInput.renderer;
                if (tmpSrc != null && tmpSrc instanceof BufferInput) {
                    BufferInput bufferSrc = (BufferInput) tmpSrc;
                    bufferSrc.updateBuffer(buffer, size);
                }
            }

            // Without the timer, every fed buffer renders at once. With it, only the first buffer
            // starts rendering; later buffers just update the data, and the onFrameRendered chain
            // draws them.
            if (!this.timerEnabled) {
                // 开始渲染
                this.startRender();
            } else {

                if (!this.pendingRender) {
                    if (this.frameTimer != null) {
                        // 开始定时器
                        RenderTimerTask task = new RenderTimerTask(this);
                        this.frameTimer.schedule(task, 0);
                    } else {
                        this.startRender();
                    }

                    this.pendingRender = true;
                }
            }


        }
    }


}
