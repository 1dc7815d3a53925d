package recorder.videoedit.listeners;

import android.app.ProgressDialog;
import android.graphics.SurfaceTexture;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momo.mcamera.filtermanager.MMPresetFilter;

import imaging.gpu.pipeline.chain.EndFilter;
import imaging.gpu.pipeline.filter.ProcessFilter;

import app.media.edit.callback.ErrorInfoListener;
import app.callback.FileCallback;
import app.media.edit.callback.SeekListener;
import app.media.edit.effect.AudioPitchShiftProcessor;
import app.audio.pitch.PitchShiftTask;
import app.media.edit.effect.timeline.Timeline;
import app.media.edit.effect.timeline.TimelineHolder;
import app.media.edit.effect.timeline.TimelineSegment;
import app.media.edit.effect.timeline.VideoClip;
import app.media.edit.process.EditProcess;
import app.media.edit.process.PitchShiftHandler;
import app.media.edit.render.pipeline.RenderPipeline;
import app.media.sys.thread.ThreadUtil;
import app.util.MiscUtils;
import app.gl.Size;
import e.t.callback.Handler2;
import app.record.core.config.BackgroundMusic;
import core.thread.EventBus;
import app.record.ui.video.VideoReader;
import app.ui.mask.FilterPresets;

import app.proto.VideoEditor;
import mediaedit.engine.core.chain.FilterChain;
import mediaedit.engine.core.group.FilterGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives a VideoEditor from the TextureView lifecycle. All editor work goes through `processor`,
 * which the constructor always sets to a VideoEditor, so the casts below hold.
 */
public class VideoEditPresenter implements VideoSurfaceListener {

    public interface EditCallback {
    }

    public final MMVideoEditParams params;
    public Video video;
    public VideoReader videoReader;

    public TimelineHolder timeline = null;
    public Handler2 processor;
    public int frameRate;
    public boolean audioEnabled = true;
    public List<MMPresetFilter> presetFilters;
    public EditCallback listener;
    public long lastPosition = 0L;
    public ProcessFilter pendingFilter;
    public boolean started = false;
    public final EditView fragment;
    /**
     * Set by cancel(). Once set, a destroyed surface no longer stops the preview.
     */
    public boolean released;
    /**
     * True until the first surface arrives. Only that surface prepares the video; later ones just
     * reattach.
     */
    public boolean firstSurface = true;

    public VideoEditPresenter(EditView fragment, MMVideoEditParams params) {
        this.fragment = fragment;
        this.params = params;
        video = params.a;

        VideoEditor editor = new VideoEditor();
        processor = editor;
        editor.process.setDebugFlag(false);

        videoReader = new VideoReader(this.video);
        int[] size = videoReader.getSize();

        Video info = videoReader.video;

        // A non-positive info.o falls back to 30 frames per second.
        int frameRate = (int) info.o;
        if (frameRate <= 0) frameRate = 30;
        int bitrate;
        if (info.k && info.h > 0L) {
            // Worked example: f = 1,000,000 and h = 2,000 give 1,000,000 / 2,000 × 8000 =
            // 4,000,000. The float division avoids integer truncation before the multiply.
            bitrate = (int) (1.0f * info.f / info.h * 8000);
        } else {
            bitrate = -1;
        }
        // Used both when the formula is skipped (-1) and when it yields zero or a negative value.
        if (bitrate <= 0)
            bitrate = 4516582;

        ((VideoEditor) processor).setPreviewSize(size[0], size[1], frameRate, bitrate);
    }

    /**
     * Rebuilds the renderer on the screen surface, under the process lock so it cannot race seekTo
     * or setupProcessor.
     */
    public void switchToPreviewMode() {
        if (pendingFilter != null)
            ((VideoEditor) processor).removeFilter(pendingFilter);
        EditProcess process = ((VideoEditor) processor).process;
        synchronized (process) {
            MDLog.i("EditProcess", "MomoProcess changeToPreviewMode");
            // With no screen surface, the renderer is left untouched. The error goes to both
            // listeners with code errorCodeBase + 5003.
            if (process.screenSurface == null) {
                MDLog.e("EditProcess", "Invalid surface");
                FileCallback errorListener = process.errorListener;
                if (errorListener != null) {
                    errorListener.onFileSaved(process.errorCodeBase + 5003, 5003, "Invalid surface");
                }
                ErrorInfoListener errorInfoListener = process.errorInfoListener;
                if (errorInfoListener != null) {
                    errorInfoListener.onError(process.errorCodeBase + 5003,
                            "The Screen surface is an invalid surface!!!");
                }
            } else {
                RenderPipeline renderer = process.renderer;
                if (renderer != null) {
                    renderer.sendMessage(257);
                    // The stop and release only happen when playState is not -1.
                    if (process.playState != -1) {
                        process.renderer.stopRender();
                        process.renderer.releaseRender();
                    }
                    // The output surface is set first, because the render size and prepare() below
                    // apply to it.
                    process.renderer.setOutputSurface(process.screenSurface, 2);
                    RenderPipeline currentRenderer = process.renderer;
                    Object surface = process.screenSurface;
                    Size outputSize = process.outputSize;
                    // If no output size was set, the video's width and height are used.
                    currentRenderer.setRenderSize(surface, outputSize == null
                            ? new Size(process.videoWidth, process.videoHeight) : outputSize);
                    process.renderer.prepare();
                    process.renderer.setFilterGroup(process.filterGroup);
                    process.renderer.postMessage(261, process.previewOption);
                    process.renderer.startRender();
                }
            }
        }
    }

    public void stop() {
        ((VideoEditor) processor).pause();
    }

    /**
     * Each segment swaps its own length for speed × length within the total. Example: total 10000
     * with segment 2000..4000 at speed 0.5 gives 0.5×2000 + 8000 = 9000. Each step truncates to
     * long. A missing or empty timeline returns video.h unchanged.
     */
    public long getEditedDuration() {
        if (timeline == null || timeline.timeline == null ||
                timeline.timeline.segments == null ||
                timeline.timeline.segments.size() <= 0) {
            return video.h;
        }
        List<TimelineSegment> segmentList = timeline.timeline.segments;
        long duration = video.h;
        for (TimelineSegment sq : segmentList) {
            long subDuration = sq.end - sq.start;
            duration = (long) (sq.speed * subDuration + (duration - subDuration));
        }
        return duration;
    }

    /**
     * Returns pitch.pcm next to video.i. If video.i has no parent directory, the file resolves
     * against the working directory.
     */
    public String getPitchFilePath() {
        File fileDir = new File(video.i).getParentFile();
        File file = new File(fileDir, "pitch.pcm");
        return file.getAbsolutePath();
    }

    /**
     * The released flag stops onSurfaceTextureDestroyed from calling stopPreview after this.
     * Deleting a missing pitch file just returns false.
     */
    public void cancel() {
        ((VideoEditor) processor).release();
        released = true;
        started = false;
        EventBus.cancel(this.hashCode());
        new File(getPitchFilePath()).delete();
    }

    /**
     * Does nothing until startPreview has run.
     */
    public void resume() {
        if (started) {
            ((VideoEditor) processor).resume();
        }
    }

    /**
     * The first call builds a fresh FilterChain, adds any end filters, attaches the current
     * surface and hands the chain's filter group to the process. Calls made after the editor is
     * prepared only restart the process.
     */
    public void setupProcessor() {
        Handler2 processor = this.processor;
        SurfaceTexture surfaceTexture = ((VideoEditFragment) fragment).E.getSurfaceTexture();
        VideoEditor editor = (VideoEditor) processor;
        if (!editor.prepared) {
            FilterChain chain = editor.filterChain = new FilterChain();
            List<EndFilter> endFilters = editor.endFilters;
            if (endFilters != null) {
                for (EndFilter endFilter : endFilters) {
                    chain.filterGroup.addEndFilter(endFilter);
                }
            }
            if (surfaceTexture != null) {
                EditProcess process = editor.process;
                synchronized (process) {
                    MDLog.i("EditProcess", "addSurfaceTexture() ");
                    process.screenSurface = surfaceTexture;
                }
            }
            editor.updateMusic(editor.backgroundMusic);
            EditProcess process = editor.process;
            // Read after filterChain was reassigned above, so the process gets the new chain's
            // group.
            FilterGroup filterGroup = editor.filterChain.filterGroup;
            MDLog.i("EditProcess", "addFilters()");
            process.filterGroup = filterGroup;
        } else {
            editor.process.restart();
        }
    }

    public void setSeeking(boolean start) {
        EditProcess process = ((VideoEditor) processor).process;
        process.seekingStatus = start;
        MDLog.i("EditProcess", MiscUtils.newBuilderOf("MomoProcess setSeekStatus mSeekingStatus ")
                .append(process.seekingStatus).toString());
    }

    /**
     * Ignored until the editor is prepared. Negative positions clamp to 0. When needUpdate is
     * false, skipRefresh is set and the seek listener is not notified.
     */
    public void seekTo(long pos, boolean needUpdate) {
        VideoEditor editor = (VideoEditor) processor;
        if (editor.prepared) {
            EditProcess process = editor.process;
            synchronized (process) {
                // the process keeps the seek position in microseconds
                process.seekPositionUs = (pos < 0L ? 0L : pos) * 1000L;
                process.skipRefresh = !needUpdate;
                if (process.playState == 1 && needUpdate) {
                    SeekListener seekListener = process.seekListener;
                    if (seekListener != null) {
                        seekListener.onSeek();
                    }
                }
                RenderPipeline renderer = process.renderer;
                if (renderer != null) {
                    renderer.sendMessage(260);
                }
            }
        }
    }

    public void setAudioEnabled(boolean enable) {
        this.audioEnabled = enable;
        ((VideoEditor) processor).setAudioEnabled2(enable);
    }

    public void setLooping(boolean isLooping) {
        ((VideoEditor) processor).looping = isLooping;
    }

    /**
     * Throws if the editor has no backgroundMusic config yet. A null music clears the path and
     * sets start and end to 0.
     */
    public void setBackgroundMusic(MusicContent music) {
        if (music != null) {
            MDLog.i("Process", "setPlayMusic %s start:%d  end:%d", music.c, Integer.valueOf(music.e_4),
                    Integer.valueOf(music.f));
            BackgroundMusic config = ((VideoEditor) processor).backgroundMusic;
            if (config == null) {
                throw new RuntimeException("\u8bf7\u5148\u8c03\u7528prepareVideo");
            }
            config.path = music.c;
            config.start = music.e_4;
            config.end = music.f;
        } else {
            MDLog.i("Process", "setPlayMusic null");
            BackgroundMusic config = ((VideoEditor) processor).backgroundMusic;
            if (config == null) {
                throw new RuntimeException("\u8bf7\u5148\u8c03\u7528prepareVideo");
            }
            config.path = null;
            config.start = 0;
            config.end = 0;
        }
    }

    /**
     * Runs at most once. The stored audio flag is applied first, so a toggle made before preview
     * still takes effect.
     */
    public void startPreview() {
        if (!started) {
            ((VideoEditor) processor).setAudioEnabled2(audioEnabled);
            ((VideoEditor) processor).startPreview();
            started = true;
        }
    }

    public void seekWithRefresh(long pos) {
        ((VideoEditor) processor).updateEffect(pos, true);
    }

    /**
     * The segment list is stored by reference in the music config's timeline, which is created on
     * first use.
     */
    public void setTimeline(List<TimelineSegment> segments, long pos) {
        VideoEditor editor = (VideoEditor) processor;
        BackgroundMusic config = editor.backgroundMusic;
        if (config.timeline == null) {
            config.timeline = new Timeline();
        }
        config.timeline.segments = segments;
        editor.updateEffect(pos, true);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
        // The buffer is pinned to video.d × video.e_4, ignoring the view's width and height. The
        // size-changed and updated callbacks reapply it.
        s.setDefaultBufferSize(video.d, video.e_4);

        if (firstSurface) {
            firstSurface = false;
            if (s != null) {
                ((VideoEditor) processor).setSurfaceTexture(s);
            }

            if (video.l != null) {
                ((VideoEditor) processor).prepareVideo(video.i, video.l.c,
                        video.l.e_4, video.l.f, video.m, video.n);
            } else {
                ((VideoEditor) processor).prepareVideo(video.i, null, 0, 0,
                        video.m, video.n);
            }
            // Falls back to the default presets. If that also yields null, the editor is given no
            // filters and the call throws.
            if (presetFilters == null) {
                presetFilters = FilterPresets.getDefaultPresets();
            }
            List<MMPresetFilter> filters = presetFilters;
            VideoEditor editor = (VideoEditor) processor;
            if (filters == null) {
                throw new RuntimeException("\u6ee4\u955c\u5217\u8868\u4e0d\u53ef\u8bbe\u7f6e\u4e3a\u7a7a");
            }
            editor.presetFilters.clear();
            editor.presetFilters.addAll(filters);
            ((VideoEditor) processor).setInfoListener(new EditPlayerCallback(this));
            // When video.q is nonzero, the audio goes through pitch shifting on a worker thread
            // and a non-cancelable dialog is shown. Preview is not started here.
            if (video.q != 0)
            {
                String tmpDataFolder = getPitchFilePath();
                String videoPath = video.i;
                int pitchType = video.q;
                EditActionHelper pitchListener = new EditActionHelper(this);
                EditProcess process = ((VideoEditor) processor).process;
                process.pitchType = pitchType;
                // The processor is only created once per process. A second surface-available call
                // does not restart it.
                if (process.pitchShiftProcessor == null && pitchType != 0) {
                    AudioPitchShiftProcessor newProcessor = process.pitchShiftProcessor = new AudioPitchShiftProcessor();
                    boolean softDecode = process.softAudioDecode;
                    MDLog.d("AudioPitchShiftProcessor",
                            MiscUtils.newBuilderOf("AudioDecoderType:").append(softDecode ? "Soft" : "Hard").toString());
                    newProcessor.softDecode = softDecode;
                    AudioPitchShiftProcessor pitchProcessor = process.pitchShiftProcessor;
                    pitchProcessor.dataListener = new PitchShiftHandler(process);
                    MiscUtils.logInfoConcat("Audio pitch shift source path = ", tmpDataFolder, "AuidoPitch");
                    if (tmpDataFolder != null) {
                        pitchProcessor.sourcePath = tmpDataFolder;
                    }
                    process.pitchShiftProcessor.listener = pitchListener;
                    // Output is fixed at 16 bits, using the process's sample rate and channel
                    // count.
                    process.pitchShiftProcessor.setOutputFormat(process.outSampleRate, 16, process.outChannels);
                    AudioPitchShiftProcessor startedProcessor = process.pitchShiftProcessor;
                    MDLog.i("AuidoPitch", "Init audio pitch shift path = " + videoPath + " pitchType = " + pitchType);
                    // Guards against starting a second worker thread on the same processor.
                    if (startedProcessor.workerThread == null) {
                        (startedProcessor.workerThread = new Thread(
                                new PitchShiftTask(startedProcessor, videoPath, pitchType),
                                MiscUtils.newBuilderOf("AudioPitchShift").append(ThreadUtil.nextId()).toString())).start();
                    }
                    StringBuilder builder = MiscUtils.newBuilderFive("setPitchShiftProcessMode  tmpDataFolder = ",
                            tmpDataFolder, " videoPath = ", videoPath, " pitchMode = ");
                    builder.append(pitchType);
                    builder.append(" mOutSampleRate = ");
                    MiscUtils.appendFourParts(builder, process.outSampleRate, " mOutBits = ", 16, " mOutChannels = ");
                    MiscUtils.appendAndLogInt(builder, process.outChannels, "EditProcess");
                }
                VideoEditFragment videoEditFragment = (VideoEditFragment) fragment;
                ProgressDialog dialog = new ProgressDialog(videoEditFragment.getContext());
                dialog.setMessage("\u97f3\u9891\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                videoEditFragment.showDialog(dialog);
            }else {
                startPreview();
            }
        } else {
            ((VideoEditor) processor).setSurfaceTexture(s);
            EditProcess process = ((VideoEditor) processor).process;
            boolean playing = false;
            // The play state is read under the lock. Preview resumes only if it was playing (state
            // 1) when the old surface went away.
            synchronized (process) {
                if (process.playState == 1) {
                    playing = true;
                }
            }
            if (playing) {
                ((VideoEditor) processor).startPreview();
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        if (!released) {
            ((VideoEditor) processor).stopPreview();
        }
        // Returning false leaves releasing the SurfaceTexture to the app rather than the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int width, int height) {
        s.setDefaultBufferSize(video.d, video.e_4);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture s) {
        s.setDefaultBufferSize(video.d, video.e_4);
    }

    public void setClipsAndTimeline(List<VideoClip> clipList,
                                    List<TimelineSegment> timelineSegments, long position) {
        // With no clip list, one clip covers video.i from 0 to video.h.
        if (clipList == null) {
            clipList = new ArrayList<>();
            clipList.add(new VideoClip(video.i, 0L, video.h, false));
        }
        ((VideoEditor) processor).updateEffectLists(clipList, timelineSegments, position, true);
    }

    public VideoEditObserver noopCallback = new VideoEditObserver() {
    };

}
