/*
 * Runs a video edit session on top of an EditEngine. prepare turns a BackgroundMusic config into a
 * TimelineHolder model and a filter chain, posts the model to the engine's render thread, and
 * wires the chain into the engine's filter line. The surface setters, startPreview, pause, resume
 * and stopPreview then drive playback on that thread. updateEffect and updateEffectLists rebuild
 * the model from editConfig and post it again, while makeVideo rebuilds it and starts a recording
 * to a path. prepare must run first, since buildEffectModel and setEffectParams read editConfig,
 * and a surface must be set before startPreview; setPath and setPaths pass model file paths to the
 * engine's stylize and face-detect steps.
 */
package app.proto;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.ListGroupFilter;
import project.android.imageprocessing.filter.processing.SmoothFilter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.core.glcore.util.JsonUtil;
import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.filterext.BitmapBlendFilter;
import com.momo.mcamera.mask.MaskModel;
import com.momo.mcamera.mask.StickerAdjustFilter;

import i.b.a.filter.FilterChainManager;
import i.b.a.n.listener.ForwardingRecordListener;
import i.b.a.n.listener.noop.NoOpStatusListener;
import app.beauty.filter2.CartoonGroupFilter;
import app.beauty.filter2.OverlayGroupFilter;
import app.talvotix.loader.CartoonPathCallback;
import app.talvotix.loader.CartoonPathController;
import e.t.callback.Handler2;
import sdk.edit.callback.config.BackgroundMusic;
import e.t.callback.filter.FilterManager;
import app.context.AppContext;
import app.callback.FileCallback;
import sdk.engine.process.callback.ProcessListener;
import app.callback.ProgressListener;
import app.callback.RecorderListener;
import app.callback.ResultCallback;
import sdk.engine.process.detect.DefaultImageProcess;
import sdk.engine.process.detect.FaceDetectProcess;
import sdk.engine.process.detect.ImageProcess;
import app.media.callback.EditEngine;
import app.effect.StylizeProcessor;
import sdk.engine.process.media.AudioPlayer;
import sdk.engine.process.media.VideoDecoder;
import sdk.engine.process.media.model.AudioConfig;
import sdk.engine.process.media.model.MusicClip;
import sdk.engine.process.media.model.Timeline;
import sdk.engine.process.media.model.TimelineHolder;
import sdk.engine.process.media.model.TimelineSegment;
import sdk.engine.process.media.model.VideoClip;
import render.thread.BaseRenderThread;
import sdk.engine.process.render.thread.EditRenderThread;
import sdk.vision.core.manager.MmcvManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the engine's ProcessListener and as the model loader's CartoonPathCallback; the
 * constructor registers it in both roles.
 */
public class VideoEditor implements Handler2, CartoonPathCallback, ProcessListener {

    /**
     * Set by prepare and null until then; buildEffectModel, setEffectParams and updateEffectLists
     * all read it.
     */
    public BackgroundMusic editConfig;
    /**
     * Holds the chain from the first prepare after construction or release. While it is non-null,
     * later prepare calls rebuild the chain without appending it to filterLine a second time.
     */
    public BasicFilter baseFilter;
    public FilterManager presetFilter;
    public OverlayGroupFilter imageFilter;

    /**
     * Created lazily by buildFilterChain and cleared by release, so a new one is made after each
     * release.
     */
    public BitmapBlendFilter blendFilter;
    public StickerAdjustFilter stickerFilter;
    /**
     * If set before prepare, it is prepended to filterLine after the preset pipeline is; release
     * clears it.
     */
    public ListGroupFilter extraFilterGroup;
    public List<BasicFilter> extraFilters;

    public EditEngine editProcess;
    /**
     * Last model built by buildEffectModel; prepare, makeVideo and updateEffect each replace it.
     */
    public TimelineHolder videoModel;
    /**
     * Group built once by buildFilterChain, starting with the sticker filter; the blend and
     * overlay filters are appended to it at most once each.
     */
    public ListGroupFilter filterChain;
    public FilterChainManager filterLine;

    public CartoonPathController modelLoader;

    private static final String TAG = "VideoEditor";

    /**
     * Preview size rounded down to a multiple of 16 by setPreviewSize.
     */
    public int alignedWidth;
    public int alignedHeight;
    public int rotation;
    public int mirrorMode;
    /**
     * Set by setPreviewSize; nothing in this class clears it.
     */
    public boolean sizeChanged;
    public boolean initialized = true;
    /**
     * Set by startPreview and cleared only by release; resume acts only while it is true.
     */
    public boolean previewing = false;
    /**
     * Handed to a new FilterManager on every prepare; the copy-on-write list can be iterated while
     * other threads change it.
     */
    public List<MMPresetFilter> presetFilters = new CopyOnWriteArrayList<MMPresetFilter>();

    /**
     * Fractions of full volume. prepare divides the config values by 100, so a config value of 80
     * becomes 0.8; the defaults are music 0 and video 1.
     */
    public float musicVolume = 0;
    public float videoVolume = 1;

    public List<Object> pendingItems = new ArrayList<>();

    /**
     * Sets up the engine with setUseProcess(false) and a no-op result callback. The process
     * listener is assigned under listenerLock, the lock the listener setters below also use, and
     * the model loader receives this editor as its callback.
     */
    public VideoEditor() {
        editProcess = new EditEngine();
        editProcess.setUseProcess(false);
        editProcess.resultCallback = new NoOpStatusListener();
        synchronized (editProcess.listenerLock) {
            editProcess.processListener = this;
        }
        filterLine = new FilterChainManager();
        StickerAdjustFilter sticker = new StickerAdjustFilter(AppContext.context);
        sticker.setIsUseStickerOptimization(true);
        this.stickerFilter = sticker;
        modelLoader = new CVCenterModelLoader(this);
    }


    /**
     * Builds a fresh TimelineHolder from editConfig and the current volume fields. The video path
     * goes into path, the config's clips are copied into a new list, and the video volume goes
     * into audio.volume.level. A single MusicClip, carrying musicVolume and the config's start and
     * end, is added only when musicPath is non-empty. Segments are assigned by reference rather
     * than copied.
     */
    public final TimelineHolder buildEffectModel() {
        String musicPath = null;
        if (!TextUtils.isEmpty(editConfig.musicPath)) {
            musicPath = editConfig.musicPath;
        }

        boolean isAddMusic = !TextUtils.isEmpty(musicPath);

        List<VideoClip> videoClips = null;
        List<TimelineSegment> segmentList = null;
        if (editConfig.timeline != null) {
            segmentList = editConfig.timeline.segments;
            videoClips = editConfig.timeline.clips;
        }

        TimelineHolder momoEffect;

        if (isAddMusic) {
            String inputPath = editConfig.videoPath;
            float videoVolume = this.videoVolume;
            float musicVolume = this.musicVolume;
            int start = editConfig.start;
            int end = editConfig.end;

            Timeline timeline = null;
            if (videoClips != null) {
                timeline = new Timeline();
                List<VideoClip> clips = new ArrayList<>();
                timeline.clips = clips;
                clips.addAll(videoClips);
            }

            AudioConfig.Volume volume = new AudioConfig.Volume();
            volume.level = videoVolume;
            AudioConfig audio = new AudioConfig();
            audio.volume = volume;

            MusicClip clip = new MusicClip();
            clip.path = musicPath;
            clip.volume = musicVolume;
            clip.start = start;
            clip.end = end;
            List<MusicClip> musicClips = new ArrayList<>();
            audio.clips = musicClips;
            musicClips.add(clip);

            momoEffect = new TimelineHolder();
            momoEffect.path = inputPath;
            // A new empty Timeline is used when the config has no clips, so momoEffect.timeline is
            // never null when the segments are assigned below.
            momoEffect.timeline = timeline != null ? timeline : new Timeline();
            momoEffect.audio = audio;
        } else {
            String inputPath = editConfig.videoPath;
            float videoVolume = this.videoVolume;

            Timeline timeline = null;
            if (videoClips != null) {
                timeline = new Timeline();
                List<VideoClip> clips = new ArrayList<>();
                timeline.clips = clips;
                clips.addAll(videoClips);
            }

            AudioConfig.Volume volume = new AudioConfig.Volume();
            volume.level = videoVolume;
            AudioConfig audio = new AudioConfig();
            audio.volume = volume;

            momoEffect = new TimelineHolder();
            momoEffect.path = inputPath;
            momoEffect.timeline = timeline != null ? timeline : new Timeline();
            momoEffect.audio = audio;
        }

        if (segmentList != null) {
            momoEffect.timeline.segments = segmentList;
        }

        return momoEffect;
    }

    /**
     * Returns the shared filterChain, creating it on first use with the given sticker as its only
     * filter; the sticker argument is ignored on later calls. A live bitmap (non-null and not
     * recycled) is set on blendFilter for image, or on imageFilter for overlay. Each of these
     * filters is appended only if the chain does not already contain it. With both bitmaps null,
     * as prepare passes them, a fresh chain holds just the sticker.
     */
    public final BasicFilter buildFilterChain(Bitmap image, Bitmap overlay, StickerAdjustFilter sticker) {
        boolean useBitmap = image != null && !image.isRecycled();
        boolean useSticker = overlay != null && !overlay.isRecycled();

        if (blendFilter == null) {
            blendFilter = new BitmapBlendFilter();
        }

        if (imageFilter == null) {
            imageFilter = new OverlayGroupFilter();
        }

        if (imageFilter != null) {
            // The smooth mode is 0 whenever an overlay is passed, even a recycled one, and 1
            // otherwise; the image argument does not change it.
            boolean hasOverlay = (overlay != null && image == null) || (overlay != null && image != null);
            SmoothFilter beautyFilter = imageFilter.smooth;
            if (beautyFilter != null) {
                if (hasOverlay) {
                    beautyFilter.mode = 0;
                } else {
                    beautyFilter.mode = 1;
                }
            }
        }

        if (filterChain == null) {
            List<BasicFilter> filters = new ArrayList<>();

            if (sticker != null) {
                filters.add(sticker);
            }

            filterChain = new ListGroupFilter(filters);
        }

        if (useBitmap) {
            blendFilter.setBlendBitmap(image);
            if (!filterChain.filters.contains(blendFilter)) {
                filterChain.addFilter(blendFilter);
            }
        }

        if (useSticker) {
            imageFilter.setOverlay(overlay);
            if (!filterChain.filters.contains(imageFilter)) {
                filterChain.addFilter(imageFilter);
            }
        }

        return filterChain;
    }


    /**
     * Loads the given model path into the stylize processor of the engine's image process, which
     * is cast to DefaultImageProcess. Nothing happens if the process or its processor is null.
     */
    @Override
    public void setPath(String path) {
        if (editProcess != null) {
            ImageProcess imageProcess = editProcess.imageProcess;
            if (imageProcess != null) {
                StylizeProcessor stylizeProcessor = ((DefaultImageProcess) imageProcess).stylizeProcessor;
                if (stylizeProcessor != null) {
                    stylizeProcessor.loadModel(path);
                }
            }
        }
    }

    /**
     * Replaces the face detector's model paths and always clears modelLoaded. modelChanged is set
     * only when the old and new lists both have two entries and either entry differs. For example,
     * old [a, b] with new [a, c] sets it, while an old list with one entry leaves it unchanged.
     */
    @Override
    public void setPaths(List<String> paths) {
        if (editProcess != null) {
            ImageProcess imageProcess = editProcess.imageProcess;
            if (imageProcess != null) {
                FaceDetectProcess faceDetect = ((DefaultImageProcess) imageProcess).faceDetectProcess;
                if (faceDetect != null) {
                    List<String> oldPaths = faceDetect.faceDetectModelPath;
                    // A different pair of model paths marks the models as changed
                    if (oldPaths != null && oldPaths.size() == 2 && paths.size() == 2
                            && (!TextUtils.equals(paths.get(0), faceDetect.faceDetectModelPath.get(0))
                            || !TextUtils.equals(paths.get(1), faceDetect.faceDetectModelPath.get(1)))) {
                        faceDetect.modelChanged = true;
                        faceDetect.modelLoaded = false;
                    }
                    faceDetect.faceDetectModelPath = paths;
                    faceDetect.modelLoaded = false;
                    MDLog.i("ImageProcess", "FaceDetectProcess faceDetectModelPath = " + paths);
                }
            }
        }
    }

    /**
     * Adds the mask to the sticker filter at the given index, then sets its trigger with the start
     * and end times packed into a PointF as x and y. Does nothing if stickerFilter is null.
     */
    public void addSticker(MaskModel model, int index, float startTime, float endTime) {
        if (this.stickerFilter == null) {
            return;
        }

        this.stickerFilter.addHaniSticker(model, index);
        this.stickerFilter.updateRectForTrigger(new PointF(startTime , endTime),0, 1, false,index);
    }

    /**
     * Keeps only a weak reference to the holder, but stores its Surface directly as
     * engine.surface, which startPreview later hands to the render thread. This runs under the
     * engine's monitor, as startPreview and stopPreview do when they read or clear the surface.
     */
    public void setScreenSurface(SurfaceHolder holder) {
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "addScreenSurface() holder ");
            engine.surface = (engine.surfaceHolder = new WeakReference<>(holder)).get()
                    .getSurface();
        }
    }

    /**
     * The texture itself becomes the render target, replacing any surface set earlier.
     */
    public void setSurfaceTexture(SurfaceTexture texture) {
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "addSurfaceTexture() ");
            engine.surface = texture;
        }
    }

    /**
     * Removes the filter from filterLine's chain; a null argument is ignored.
     */
    public void removeFilter(BasicFilter item){
        if(item != null){
            filterLine.chain.removeFilterFromLine(item);
        }
    }

    /**
     * True only while the engine state is 1, the value startPreview sets, and the engine also
     * reports playing.
     */
    public boolean isRunning() {
        EditEngine engine = editProcess;
        return engine.state == 1 ? engine.playing : false;
    }

    /**
     * Rebuilds the model with the current volumes and stores it as the engine's effect model. It
     * then stops playback and starts a recording to the given path on the render thread.
     */
    public void makeVideo(String path) {
        videoModel = buildEffectModel();
        MDLog.i(TAG, "makeVideo mVideoVolume:%f  mMusicVolume:%f", videoVolume, musicVolume);
        // Writes the current volumes into the audio config and, when one exists, into the first
        // music clip.
        if (videoModel.audio != null) {

            if (videoModel.audio.volume != null) {
                videoModel.audio.volume.level = videoVolume;
            }


            List<MusicClip> clips = videoModel.audio.clips;
            if (clips != null && clips.size() > 0) {
                clips.get(0).volume = musicVolume;
            }
        }
        EditEngine engine = editProcess;
        TimelineHolder model = videoModel;
        synchronized (engine) {
            engine.effectModel = model;
        }
        synchronized (engine) {
            MDLog.i("EditProcess", "MomoProcess makeVideo !!! path:" + path);
            // A null path reports code errorOffset + 5002 to both the file callback and the result
            // callback, and nothing is started.
            if (path == null) {
                MDLog.e("EditProcess", "make video path error");
                FileCallback errorCallback = engine.fileCallback;
                if (errorCallback != null) {
                    errorCallback.onFileSaved(engine.errorOffset + 5002, 5002, "make video path is empty !!!");
                }
                ResultCallback statusListener = engine.resultCallback;
                if (statusListener != null) {
                    statusListener.onResult(engine.errorOffset + 5002, "make video path is empty !!!");
                }
            } else {
                // Playback and audio stop before recording begins. stopPlayback and reset run only
                // when the state is not -1.
                engine.playing = false;
                AudioPlayer audioPlayer = engine.audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                EditRenderThread renderThread = engine.renderThread;
                if (renderThread != null) {
                    if (engine.state != -1) {
                        renderThread.stopPlayback();
                        engine.renderThread.reset();
                    }
                    // Setting the state to 0 replaces the 1 that startPreview sets, so the state
                    // checks in isRunning, pause and stopPreview no longer pass. Event 263 carries
                    // the output path.
                    engine.state = 0;
                    engine.finished = false;
                    engine.renderThread.postEvent(263, path);
                    // While audio mix mode (useBgChanger) is on, this method neither starts the
                    // thread nor begins recording.
                    if (!engine.useBgChanger) {
                        engine.renderThread.start();
                        engine.renderThread.setFilter(engine.filterLine);
                        engine.renderThread.startRecording();
                    }
                }
            }
        }
    }

    /**
     * Acts only in state 1. It sends message 28 to the render thread's handler instead of stopping
     * anything directly, so the pause is handled on that thread.
     */
    public void pause() {
        EditEngine engine = editProcess;
        MDLog.i("EditProcess", "pause()");
        if (engine.state == 1) {
            BaseRenderThread renderThread = engine.renderThread;
            if (renderThread != null) {
                Handler handler = renderThread.handler;
                handler.sendMessage(handler.obtainMessage(28));
            }
        }
    }

    /**
     * Stores the config, divides its volumes by 100, builds the model and the filter chain, posts
     * a parsed copy of the model's JSON to the render thread with event 262, and runs the model
     * loader. It then installs filterLine.chain as the engine's filter line and prepends the
     * preset and extra filters. Returns false only when the model cannot be turned into JSON; the
     * later steps still run in that case.
     */
    public boolean prepare(BackgroundMusic config) {
        editConfig = config;
        boolean result = true;

        if (editConfig != null) {
            videoVolume = editConfig.videoVolume / 100f;
            musicVolume = editConfig.musicVolume / 100f;

            MDLog.i(TAG, "initVolume mVideoVolume:%f  mMusicVolume:%f", videoVolume, musicVolume);
        }

        videoModel = buildEffectModel();

        // Only the first prepare after construction or release appends the chain to filterLine.
        // Later calls rebuild it in place, so it is not appended twice.
        if (baseFilter == null) {
            baseFilter = buildFilterChain(null, null, stickerFilter);
            filterLine.appendFilter(baseFilter);
        } else {
            buildFilterChain(null, null, stickerFilter);
        }

        // The render thread receives a new object parsed back from the JSON, not videoModel
        // itself.
        String json = TimelineHolder.toJson(videoModel);
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "prepare()");
            if (json == null) {
                MDLog.e("EditProcess", "json is null");
                result = false;
            } else {
                EditRenderThread renderThread = engine.renderThread;
                if (renderThread != null) {
                    renderThread.postEvent(262, JsonUtil.getInstance().fromJson(json, TimelineHolder.class));
                }
            }
        }

        // Model loading errors are logged and then dropped, so prepare still finishes and returns
        // its result.
        try {
            if (modelLoader != null) {
                modelLoader.start();
                modelLoader.stop();
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace("SDK_VIDEO_SDK", e, "load MMCV_MODEL file error");
        }

        CartoonGroupFilter filter = filterLine.chain;

        MDLog.i("EditProcess", "addFilters()");
        // startPreview and makeVideo pass this chain to the render thread through
        // engine.filterLine, so prepare must run before either of them.
        editProcess.filterLine = filter;
        presetFilter = new FilterManager(presetFilters);
        presetFilter.applyPreset(-1, 0.0f);
        filterLine.prependFilter(presetFilter.pipeline);

        if (extraFilterGroup != null) {
            filterLine.prependFilter(extraFilterGroup);
        }
        return result;
    }

    /**
     * Packs the arguments into a new BackgroundMusic and runs prepare. The volumes use the scale
     * that prepare divides by 100, so 100 means full volume.
     */
    public boolean prepareVideo(String inputPath, String musicPath, int start, int end, int videoVolume, int musicVolume) {
        BackgroundMusic config = new BackgroundMusic();
        config.videoPath = inputPath;
        config.musicPath = musicPath;
        config.start = start;
        config.end = end;
        config.videoVolume = videoVolume;
        config.musicVolume = musicVolume;

        return prepare(config);
    }


    /**
     * Drops the filters and releases the render thread, so the next prepare builds a new chain and
     * appends it to filterLine again. previewing is cleared, so resume does nothing until
     * startPreview runs again. The vision manager's current entry is also cleared.
     */
    public void release() {

        extraFilterGroup = null;
        pendingItems.clear();
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "Momoprocess release() ");
            EditRenderThread renderThread = engine.renderThread;
            if (renderThread != null) {
                renderThread.release();
            }
        }
        baseFilter = null;
        filterChain = null;
        blendFilter = null;
        imageFilter = null;
        previewing = false;
        MmcvManager manager = MmcvManager.getInstance();
        if (manager.current != null) {
            manager.current = null;
        }
    }

    public void resume() {
        if (previewing) {
            editProcess.resume();
        }
    }

    /**
     * Sets useBgChanger under the engine lock. While it is true, makeVideo posts the output path
     * but does not start the render thread or the recording.
     */
    public void setAudioMixMode(boolean enabled) {
        MDLog.i(TAG, "setAudioMixMode %b", enabled);
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "MomoProcess setUseBgChanger mUseBgChanger = " + enabled);
            engine.useBgChanger = enabled;
            MmcvManager.getInstance().getConfig();
        }
    }

    /**
     * Applies the loop flag to the engine and to a decoder that already exists; this setter takes
     * no lock.
     */
    public void setLoopBack(boolean isLoopBack) {
        EditEngine engine = editProcess;
        MDLog.i("EditProcess", "setLoopBack()    isLoopBack = " + isLoopBack);
        engine.loopBack = isLoopBack;
        VideoDecoder decoder = engine.videoDecoder;
        if (decoder != null) {
            decoder.loopBack = isLoopBack;
        }
    }

    public void setErrorCallback(FileCallback fileCallback) {
        EditEngine engine = editProcess;
        synchronized (engine.listenerLock) {
            engine.fileCallback = fileCallback;
        }
    }

    /**
     * Wraps the listener in a ForwardingRecordListener before installing it under listenerLock.
     */
    public void setEventListener(ProgressListener listener) {
        EditEngine engine = editProcess;
        ForwardingRecordListener forwardingListener = new ForwardingRecordListener(listener);
        synchronized (engine.listenerLock) {
            engine.progressListener = forwardingListener;
        }
    }

    /**
     * Rounds both sides down to a multiple of 16 by clearing the low four bits, so 1080 becomes
     * 1072 and 1920 stays 1920. The engine still receives the unrounded size.
     */
    public void setPreviewSize(int width, int height, int rotation, int mirrorMode) {
        alignedWidth = width >> 4 << 4;
        alignedHeight = height >> 4 << 4;
        this.rotation = rotation;
        this.mirrorMode = mirrorMode;
        sizeChanged = true;
        editProcess.setVideoSize(width, height, rotation, mirrorMode, true);
    }

    public void setInfoListener(RecorderListener listener) {
        EditEngine engine = editProcess;
        synchronized (engine.listenerLock) {
            engine.recorderListener = listener;
        }
    }

    /**
     * Changes only editConfig.timeline. The new timeline reaches the engine at the next
     * buildEffectModel call, made from prepare, makeVideo or updateEffect. Throws a
     * RuntimeException if prepare has not run.
     */
    public void setEffectParams(Timeline timeline) {

        if (editConfig == null) {
            throw new RuntimeException("请先调用prepareVideo");
        }
        editConfig.timeline = timeline;

    }

    /**
     * Sets previewing before any checks. Only if a render thread exists does it set state 1. With
     * no surface set, it reports errorOffset + 5003 to both callbacks and the log. Otherwise it
     * passes the surface to the thread, posts command 259, starts the thread and installs the
     * filter line from prepare.
     */
    public void startPreview() {
        previewing = true;
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "MomoProcess startPreview !!!");
            EditRenderThread renderThread = engine.renderThread;
            if (renderThread != null) {
                engine.state = 1;
                Object surface = engine.surface;
                if (surface == null) {
                    FileCallback errorCallback = engine.fileCallback;
                    if (errorCallback != null) {
                        errorCallback.onFileSaved(engine.errorOffset + 5003, 5003, "The Screen surface is invalid !!!");
                    }
                    ResultCallback statusListener = engine.resultCallback;
                    if (statusListener != null) {
                        statusListener.onResult(engine.errorOffset + 5003, "The Screen surface is invalid !!!");
                    }
                    MDLog.e("EditProcess", "[" + (engine.errorOffset + 5003) + "]The Screen surface is invalid !!!");
                } else {
                    renderThread.setSurface(surface, 2);
                    engine.renderThread.postCommand(259);
                    engine.renderThread.start();
                    engine.renderThread.setFilter(engine.filterLine);
                }
            }
        }
    }

    /**
     * Stops audio and playback only in state 1, sends the current surface to the render thread
     * with message 2, and then drops the engine's surface references. A surface setter must
     * therefore run again before the next startPreview. The second block repeats the stopPlayback
     * under the same state check and posts command 272.
     */
    public void stopPreview() {
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "removeSurface()");
            AudioPlayer audioPlayer = engine.audioPlayer;
            if (audioPlayer != null && engine.state == 1) {
                audioPlayer.stop();
            }
            EditRenderThread renderThread = engine.renderThread;
            if (renderThread != null && engine.state == 1) {
                renderThread.stopPlayback();
                BaseRenderThread baseThread = engine.renderThread;
                Object surface = engine.surface;
                if (surface != null) {
                    Handler handler = baseThread.handler;
                    handler.sendMessage(handler.obtainMessage(2, surface));
                }
            }
            engine.surfaceHolder = null;
            engine.surface = null;
        }
        EditEngine stopEngine = editProcess;
        synchronized (stopEngine) {
            MDLog.i("EditProcess", "stopPreview() holder ");
            EditRenderThread renderThread = stopEngine.renderThread;
            if (renderThread != null && stopEngine.state == 1) {
                renderThread.stopPlayback();
            }
            stopEngine.renderThread.postCommand(272);
        }
    }

    /**
     * Rebuilds the model from editConfig with the current volumes, pushes those volumes to the
     * engine, and posts a parsed copy of the model's JSON to the render thread with event 261. A
     * null JSON or a failed parse reports errorOffset + 5007 to both callbacks instead.
     */
    public void updateEffect(long seekTimeMs, boolean considerOriginAudio) {
        videoModel = buildEffectModel();
        if (videoModel.audio != null) {

            if (videoModel.audio.volume != null) {
                videoModel.audio.volume.level = videoVolume;
            }


            List<MusicClip> clips = videoModel.audio.clips;
            if (clips != null && clips.size() > 0) {
                clips.get(0).volume = musicVolume;
            }
        }

        editProcess.setVideoVolume(videoVolume);
        editProcess.setMusicVolume(musicVolume);

        String json = TimelineHolder.toJson(videoModel);
        EditEngine engine = editProcess;
        synchronized (engine) {
            MDLog.i("EditProcess", "MomoProcess updateEffect!!!");
            if (json == null) {
                FileCallback errorCallback = engine.fileCallback;
                if (errorCallback != null) {
                    errorCallback.onFileSaved(engine.errorOffset + 5007, 5007, "effect error!!!");
                }
                ResultCallback statusListener = engine.resultCallback;
                if (statusListener != null) {
                    statusListener.onResult(engine.errorOffset + 5007, " json is null!!!");
                }
                MDLog.e("EditProcess", "[" + (engine.errorOffset + 5007) + "]json is null!!!");
            } else {
                // Only a positive seek time requests a seek, and 0 clears needSeek. The time is
                // stored in microseconds, so 1500 ms becomes 1500000.
                engine.needSeek = false;
                if (seekTimeMs > 0L) {
                    engine.needSeek = true;
                }
                engine.considerOriginAudio = considerOriginAudio;
                engine.seekTimeUs = seekTimeMs * 1000L;
                TimelineHolder model = JsonUtil.getInstance().fromJson(json, TimelineHolder.class);
                if (model == null) {
                    MDLog.e("EditProcess", "updateEffect model error");
                    FileCallback errorCallback = engine.fileCallback;
                    if (errorCallback != null) {
                        errorCallback.onFileSaved(engine.errorOffset + 5007, 5007, "effect error!!!");
                    }
                    ResultCallback statusListener = engine.resultCallback;
                    if (statusListener != null) {
                        statusListener.onResult(engine.errorOffset + 5007, " mInputEffectModel is null!!!");
                    }
                } else {
                    EditRenderThread renderThread = engine.renderThread;
                    if (renderThread != null) {
                        renderThread.postEvent(261, model);
                    }
                }
            }
        }
    }

    /**
     * Clips and segments are assigned by reference. updateEffect then rebuilds the model and posts
     * it with the given seek time and audio flag.
     */
    public void updateEffectLists(List<VideoClip> videoClips, List<TimelineSegment> segmentList, long seekTimeMs,
                                  boolean considerOriginAudio) {
        // Needs editConfig to be set. The given segments and clips replace the timeline's own, so
        // buildEffectModel builds its model from them.
        if (editConfig.timeline == null) {
            editConfig.timeline = new Timeline();
        }
        Timeline timeline = editConfig.timeline;
        timeline.segments = segmentList;
        timeline.clips = videoClips;
        updateEffect(seekTimeMs, considerOriginAudio);
    }

    @Override
    public void resetPath(String path) {

    }
}
