/*
 * Drives a VideoEditor for an edit screen, turning TextureView surface events and UI calls into
 * editor calls. The constructor reads the video's size, frame rate and bitrate and sets the
 * preview size. The first available surface prepares the video and music, loads preset filters,
 * and then either starts pitch shifting behind a dialog or starts preview, while later surfaces
 * only reattach and maybe restart. Other methods forward seeks, timeline, clip, music, audio and
 * loop changes to the editor. The flags started, released and firstSurface guard against repeats,
 * and ErrorRelay and ExportProgressHandler read listener and pendingFilter.
 */
package recorder.videoedit.listeners;

import android.app.ProgressDialog;
import android.graphics.SurfaceTexture;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momo.mcamera.filtermanager.MMPresetFilter;

import app.audio.pitch.PitchShiftFilter;
import app.audio.pitch.PitchShiftTask;
import app.media.callback.EditEngine;
import sdk.engine.process.media.model.Timeline;
import sdk.engine.process.media.model.TimelineHolder;
import sdk.engine.process.media.model.TimelineSegment;
import sdk.engine.process.media.model.VideoClip;
import app.util.MiscUtils;
import e.t.callback.Handler2;
import sdk.edit.callback.config.BackgroundMusic;
import core.thread.EventBus;
import app.record.ui.video.VideoReader;
import app.ui.mask.FilterPresets;

import app.proto.VideoEditor;
import project.android.imageprocessing.filter.BasicFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditPresenter implements VideoSurfaceListener {

    /**
     * Keeps the presenter whose video the music panel's volume changes go to.
     */
    public static class PresenterObserver implements VideoEditObserver {
        public final VideoEditPresenter presenter;

        public PresenterObserver(VideoEditPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Holds no methods; ErrorRelay and ExportProgressHandler cast the stored listener to
     * VideoEditFragment.ExportCallback before calling it.
     */
    public interface EditCallback {
    }

    public final MMVideoEditParams params;
    public Video video;
    public VideoReader videoReader;

    /**
     * When this, its timeline or its segments are null or empty, getEditedDuration returns the raw
     * video duration.
     */
    public TimelineHolder timeline = null;
    public Handler2 processor;
    public int stickerCount;
    public boolean audioEnabled = true;
    public List<MMPresetFilter> presetFilters;
    /**
     * Read by the relay classes when their posted tasks run, not when their callbacks fire, so a
     * value cleared in between stops the report.
     */
    public EditCallback listener;
    public long lastPosition = 0L;
    /**
     * Removed from the editor by switchToPreviewMode and, when set, by ExportProgressHandler at
     * export end.
     */
    public BasicFilter pendingFilter;
    /**
     * Set by startPreview and cleared by cancel; resume only acts while it is true.
     */
    public boolean started = false;
    public PitchShiftFilter pitchFilter;
    public final EditView fragment;
    /**
     * Set by cancel so that a later surface destruction does not call stopPreview on a released
     * editor.
     */
    public boolean released;
    /**
     * True until the first onSurfaceTextureAvailable call, which does the one-time preparation and
     * clears it.
     */
    public boolean firstSurface = true;

    public VideoEditPresenter(EditView fragment, MMVideoEditParams params) {
        this.fragment = fragment;
        this.params = params;
        video = params.video;

        VideoEditor editor = new VideoEditor();
        processor = editor;

        videoReader = new VideoReader(this.video);
        int[] size = videoReader.getSize();

        Video info = videoReader.video;

        // The frame rate truncates to int and falls back to 30 when it is zero or negative.
        int frameRate = (int) info.frameRate;
        if (frameRate <= 0) frameRate = 30;
        int bitrate;
        if (info.sizeKnown && info.duration > 0L) {
            // Bitrate is size / duration × 8000. Example: size 5,000,000 and duration 10,000 give
            // 500 × 8000 = 4,000,000. An unknown size, a zero duration or a non-positive result
            // falls back to 4516582.
            bitrate = (int) (1.0f * info.size / info.duration * 8000);
        } else {
            bitrate = -1;
        }
        if (bitrate <= 0)
            bitrate = 4516582;

        ((VideoEditor) processor).setPreviewSize(size[0], size[1], frameRate, bitrate);
    }

    /**
     * Removes any pending filter before switching back to preview.
     */
    public void switchToPreviewMode() {
        if (pendingFilter != null)
            ((VideoEditor) processor).removeFilter(pendingFilter);
        MDLog.i("EditProcess", "MomoProcess changeToPreviewMode");
        // With no screen surface the editor reports 5003 to its error listeners and starts nothing.
        ((VideoEditor) processor).startPreview();
    }

    /**
     * Pauses without clearing started, so resume can continue playback later.
     */
    public void stop() {
        ((VideoEditor) processor).pause();
    }

    /**
     * Each segment swaps its own length for speed × length within the total. Example: total 10000
     * with segment 2000..4000 at speed 0.5 gives 0.5×2000 + 8000 = 9000. Each step truncates to
     * long. A missing or empty timeline returns the video's duration unchanged.
     */
    public long getEditedDuration() {
        if (timeline == null || timeline.timeline == null ||
                timeline.timeline.segments == null ||
                timeline.timeline.segments.size() <= 0) {
            return video.duration;
        }
        List<TimelineSegment> segmentList = timeline.timeline.segments;
        long duration = video.duration;
        for (TimelineSegment sq : segmentList) {
            long subDuration = sq.endTime - sq.startTime;
            duration = (long) (sq.speed * subDuration + (duration - subDuration));
        }
        return duration;
    }

    /**
     * Returns pitch.pcm next to the video file. If it has no parent directory, the file resolves
     * against the working directory.
     */
    public String getPitchFilePath() {
        File fileDir = new File(video.path).getParentFile();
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
        if (pitchFilter != null) {
            // The worker thread is only flagged to stop, not joined, before the pitch file is
            // deleted.
            pitchFilter.stopRequested = true;
        }
        new File(getPitchFilePath()).delete();
    }

    /**
     * Only resumes after startPreview has run and before cancel clears started.
     */
    public void resume() {
        if (started) {
            ((VideoEditor) processor).resume();
        }
    }

    /**
     * The first call attaches the current surface and prepares the editor, which builds its filter
     * chain and hands it to the process. Calls made after the editor is prepared only resume it.
     */
    public void setupProcessor() {
        SurfaceTexture surfaceTexture = ((VideoEditFragment) fragment).textureView.getSurfaceTexture();
        VideoEditor editor = (VideoEditor) processor;
        // A null base filter is taken as not yet prepared, here and in seekTo.
        if (editor.baseFilter == null) {
            // Without a surface the editor is still prepared, just with no surface attached.
            if (surfaceTexture != null) {
                editor.setSurfaceTexture(surfaceTexture);
            }
            editor.prepare(editor.editConfig);
        } else {
            editor.resume();
        }
    }

    /**
     * Only logs the flag; nothing is stored or sent to the editor.
     */
    public void setSeeking(boolean start) {
        MDLog.i("EditProcess", MiscUtils.newBuilderOf("MomoProcess setSeekStatus mSeekingStatus ")
                .append(start).toString());
    }

    /**
     * Ignored until the editor is prepared. Negative positions clamp to 0. When needUpdate is
     * false, the position is kept without a seek request.
     */
    public void seekTo(long pos, boolean needUpdate) {
        VideoEditor editor = (VideoEditor) processor;
        if (editor.baseFilter != null) {
            EditEngine process = editor.editProcess;
            // Both fields are written under the process lock, so code holding that lock sees them
            // together. Example: pos 1500 gives 1,500,000 and pos -20 gives 0. A command is posted
            // only when the render thread exists.
            synchronized (process) {
                // the process keeps the seek position in microseconds
                process.seekTimeUs = (pos < 0L ? 0L : pos) * 1000L;
                process.needSeek = needUpdate;
                if (process.renderThread != null) {
                    process.renderThread.postCommand(260);
                }
            }
        }
    }

    /**
     * The flag is also copied to the process by startPreview, so a value set before preview starts
     * still takes effect.
     */
    public void setAudioEnabled(boolean enable) {
        this.audioEnabled = enable;
        ((VideoEditor) processor).editProcess.considerOriginAudio = enable;
    }

    public void setLooping(boolean isLooping) {
        ((VideoEditor) processor).setLoopBack(isLooping);
    }

    /**
     * Both branches need editConfig and throw a RuntimeException when it is null. Music sets the
     * path, start and end, while null clears the path and zeroes both times. Only the config
     * changes; no effect update is requested here.
     */
    public void setBackgroundMusic(MusicContent music) {
        if (music != null) {
            MDLog.i("Process", "setPlayMusic %s start:%d  end:%d", music.path, Integer.valueOf(music.startTime),
                    Integer.valueOf(music.endTime));
            BackgroundMusic config = ((VideoEditor) processor).editConfig;
            if (config == null) {
                throw new RuntimeException("\u8bf7\u5148\u8c03\u7528prepareVideo");
            }
            config.musicPath = music.path;
            config.start = music.startTime;
            config.end = music.endTime;
        } else {
            MDLog.i("Process", "setPlayMusic null");
            BackgroundMusic config = ((VideoEditor) processor).editConfig;
            if (config == null) {
                throw new RuntimeException("\u8bf7\u5148\u8c03\u7528prepareVideo");
            }
            config.musicPath = null;
            config.start = 0;
            config.end = 0;
        }
    }

    /**
     * Runs once until cancel clears started. Before starting it copies audioEnabled to the
     * process, and later calls are ignored.
     */
    public void startPreview() {
        if (!started) {
            ((VideoEditor) processor).editProcess.considerOriginAudio = audioEnabled;
            ((VideoEditor) processor).startPreview();
            started = true;
        }
    }

    public void seekWithRefresh(long pos) {
        ((VideoEditor) processor).updateEffect(pos, true);
    }

    /**
     * editConfig must exist, or reading its timeline throws a NullPointerException. The segment
     * list is stored by reference, not copied, and then the effect is updated at pos.
     */
    public void setTimeline(List<TimelineSegment> segments, long pos) {
        VideoEditor editor = (VideoEditor) processor;
        BackgroundMusic config = editor.editConfig;
        if (config.timeline == null) {
            config.timeline = new Timeline();
        }
        config.timeline.segments = segments;
        editor.updateEffect(pos, true);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
        // The buffer is pinned to the video's width × height, ignoring the view's width and height. The
        // size-changed and updated callbacks reapply it.
        s.setDefaultBufferSize(video.width, video.height);

        // The first call does the one-time preparation; later calls take the else branch and
        // reattach the surface.
        if (firstSurface) {
            firstSurface = false;
            if (s != null) {
                ((VideoEditor) processor).setSurfaceTexture(s);
            }

            // When the video has music, its path and start and end times are passed; otherwise
            // null and zeros. Both volumes are passed either way.
            if (video.music != null) {
                ((VideoEditor) processor).prepareVideo(video.path, video.music.path,
                        video.music.startTime, video.music.endTime, video.videoVolume, video.musicVolume);
            } else {
                ((VideoEditor) processor).prepareVideo(video.path, null, 0, 0,
                        video.videoVolume, video.musicVolume);
            }
            // Preset filters fall back to the defaults when none were set before the first
            // surface.
            if (presetFilters == null) {
                presetFilters = FilterPresets.getDefaultPresets();
            }
            List<MMPresetFilter> filters = presetFilters;
            VideoEditor editor = (VideoEditor) processor;
            if (filters == null) {
                throw new RuntimeException("\u6ee4\u955c\u5217\u8868\u4e0d\u53ef\u8bbe\u7f6e\u4e3a\u7a7a");
            }
            // The editor's list is cleared and refilled, so it holds exactly these filters.
            editor.presetFilters.clear();
            editor.presetFilters.addAll(filters);
            ((VideoEditor) processor).setInfoListener(new EditPlayerCallback(this));
            // When the video has a pitch type, the audio goes through pitch shifting on a worker
            // thread and a non-cancelable dialog is shown. Preview is not started here.
            if (video.pitchType != 0)
            {
                String tmpDataFolder = getPitchFilePath();
                String videoPath = video.path;
                int pitchType = video.pitchType;
                EditActionHelper pitchListener = new EditActionHelper(this);
                // The filter is only created once per presenter. A second surface-available call
                // does not restart it.
                if (pitchFilter == null) {
                    PitchShiftFilter pitchProcessor = pitchFilter = new PitchShiftFilter();
                    MDLog.d("AudioPitchShiftProcessor",
                            MiscUtils.newBuilderOf("AudioDecoderType:").append(pitchProcessor.enabled ? "Hard" : "Soft").toString());
                    MiscUtils.logInfoConcat("Audio pitch shift source path = ", tmpDataFolder, "AuidoPitch");
                    if (tmpDataFolder != null) {
                        pitchProcessor.outputPath = tmpDataFolder;
                    }
                    pitchProcessor.callback = pitchListener;
                    MDLog.i("AuidoPitch", "Init audio pitch shift path = " + videoPath + " pitchType = " + pitchType);
                    // Guards against starting a second worker thread on the same filter.
                    if (pitchProcessor.thread == null) {
                        (pitchProcessor.thread = new Thread(
                                new PitchShiftTask(pitchProcessor, videoPath, pitchType),
                                "AudioPitchShift")).start();
                    }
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
            // Preview restarts only when the process state, read under the process lock, equals 1.
            EditEngine process = ((VideoEditor) processor).editProcess;
            boolean playing = false;
            synchronized (process) {
                if (process.state == 1) {
                    playing = true;
                }
            }
            if (playing) {
                ((VideoEditor) processor).startPreview();
            }
        }

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        if (!released) {
            ((VideoEditor) processor).stopPreview();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int width, int height) {
        s.setDefaultBufferSize(video.width, video.height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture s) {
        s.setDefaultBufferSize(video.width, video.height);
    }

    /**
     * timelineSegments and position are passed to the editor as given, null included.
     */
    public void setClipsAndTimeline(List<VideoClip> clipList,
                                    List<TimelineSegment> timelineSegments, long position) {
        // With no clip list, one clip covers the whole video file.
        if (clipList == null) {
            clipList = new ArrayList<>();
            clipList.add(new VideoClip(video.path, 0L, video.duration, false));
        }
        ((VideoEditor) processor).updateEffectLists(clipList, timelineSegments, position, true);
    }

    /**
     * Created during field initialization, before the constructor body runs; the observer only
     * stores the reference, so fields still unset at that point are not read.
     */
    public VideoEditObserver observer = new PresenterObserver(this);

}
