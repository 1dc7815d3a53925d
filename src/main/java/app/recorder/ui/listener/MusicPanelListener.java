/*
 * Applies music-panel actions to the edit fragment and its presenter. Selecting, trimming or
 * removing music updates the fragment's video model, passes the music to the presenter and
 * restarts playback at position 0. Volume changes are written into the editor's volumes. Each
 * presenter step is skipped when the fragment has no presenter, but selection and removal still
 * update the model first.
 */
package app.recorder.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import app.media.util.AppUtils;
import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoEditPresenter.PresenterObserver;
import ui.music.edit.MusicCutPresenter.MusicCutListener;
import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import app.proto.VideoEditor;

public class MusicPanelListener implements MusicCutListener {
    public final VideoEditFragment fragment;
    public MusicPanelListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicRangeChanged(int start, int end) {
        VideoEditFragment f = fragment;
        // A range change needs both a presenter and current music; otherwise the new start and end
        // are dropped without touching the model.
        if (f.presenter != null && f.video.music != null) {
            f.video.music.startTime = start;
            f.video.music.endTime = end;

            VideoEditPresenter mPresenter = (VideoEditPresenter) f.presenter;
            mPresenter.setBackgroundMusic(f.video.music);
            // Playback is switched on and then refreshed at position 0 after the presenter
            // receives the changed music.
            f.playController.setPlaying(true);
            mPresenter.seekWithRefresh(0);
        }
    }

    @Override
    public void showMusicPanel() {
        VideoEditFragment f = fragment;
        Animation animation = AppUtils.createSlideLeftAnimation(300);
        f.musicPanel.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(f.musicPanel, View.VISIBLE);
        f.musicPanel.startAnimation(animation);
    }

    @Override
    public void onVolumeChanged(int progress) {
        // Volume is reached through the presenter's observer and that observer's own presenter; if
        // either one is missing, the change is dropped entirely.
        if (fragment.presenter == null) {
            return;
        }

        PresenterObserver observer = (PresenterObserver) ((VideoEditPresenter) fragment.presenter).observer;

        if (observer == null) {
            return;
        }

        VideoEditPresenter presenter = observer.presenter;

        presenter.video.musicVolume = progress;
        // Progress is divided by 100: 30 gives a music ratio of 0.3, which is stored both on the
        // editor and in its edit process.
        float musicRatio = (float) progress / 100f;
        VideoEditor musicEditor = (VideoEditor) presenter.processor;
        MDLog.i("VideoEditor", "setPlayingMusicAudioRatio %f", Float.valueOf(musicRatio));
        musicEditor.musicVolume = musicRatio;
        musicEditor.editProcess.setMusicVolume(musicRatio);
        // Without custom audio the source track gets the complement: progress 30 leaves 70 as the
        // video volume and 0.7 as its ratio, so the two ratios add up to 1.
        if (fragment.customAudio == null) {
            progress = 100 - progress;
            presenter = observer.presenter;
            presenter.video.videoVolume = progress;
            float srcRatio = (float) progress / 100f;
            VideoEditor srcEditor = (VideoEditor) presenter.processor;
            MDLog.i("VideoEditor", "setPlayingSrcAudioRatio %f", Float.valueOf(srcRatio));
            srcEditor.videoVolume = srcRatio;
            srcEditor.editProcess.setVideoVolume(srcRatio);
        }
    }

    @Override
    public void onMusicRemoved() {
        VideoEditFragment f = fragment;
        // Removing music when none is set does nothing, so the button state and the presenter are
        // left unchanged.
        if (f.video.music == null) {
            return;
        }

        f.video.music = null;
        f.musicButton.setActivated(false);
        if (f.presenter != null) {
            VideoEditPresenter mPresenter = (VideoEditPresenter) f.presenter;
            mPresenter.setBackgroundMusic(null);
            f.playController.setPlaying(true);
            mPresenter.seekWithRefresh(0);
        }
    }

    @Override
    public void onMusicSelected(MusicContent content) {
        VideoEditFragment f = fragment;
        f.video.music = content;
        if (f.presenter != null) {
            ((VideoEditPresenter) f.presenter).setBackgroundMusic(content);
            f.playController.setPlaying(true);
            ((VideoEditPresenter) f.presenter).seekWithRefresh(0);
        }
    }
}
