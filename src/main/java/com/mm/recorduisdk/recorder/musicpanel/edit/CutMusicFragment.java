package com.mm.recorduisdk.recorder.musicpanel.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.musicpanel.widget.MusicHorizontalScrollView;
import com.mm.recorduisdk.recorder.musicpanel.widget.MusicWaveView;

import app.media.util.AppUtils;
import ui.music.edit.CutMusicScrollTask;
import ui.music.edit.MusicCutPresenter;

/**
 * The cut page of the music panel: the music's wave in a horizontal scroller whose offset picks
 * the start of the cut (MusicHorizontalScrollView), and the range as text.
 */
public class CutMusicFragment extends BaseEditMusicFragment {
    public Object presenter;
    public MusicContent music;
    public int startTime;
    public int endTime;
    public MusicHorizontalScrollView scrollView;
    public MusicWaveView waveView;
    public TextView timeText;

    public static CutMusicFragment newInstance(MusicCutPresenter presenter, MusicContent music) {
        CutMusicFragment fragment = new CutMusicFragment();
        fragment.presenter = presenter;
        fragment.music = music;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        timeText = new TextView(inflater.getContext());
        root.addView(timeText);
        scrollView = new MusicHorizontalScrollView(inflater.getContext(), null);
        scrollView.setHorizontalScrollBarEnabled(false);
        waveView = new MusicWaveView(inflater.getContext(), null);
        scrollView.addView(waveView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(80f)));
        scrollView.setScrollViewListener(new CutMusicFragmentListener(this));
        if (music != null) {
            setMusic(music);
        }
        return root;
    }

    /** Shows a music: the wave is as much wider than the 200 dp window as the music is longer than the cut. */
    public void setMusic(MusicContent music) {
        this.music = music;
        startTime = music.startTime;
        endTime = music.endTime > music.startTime ? music.endTime : music.startTime + 15000;
        int windowWidth = waveView.centerWidth;
        int cutLength = Math.max(1, endTime - startTime);
        waveView.musicWidth = (int) ((long) windowWidth * Math.max(music.duration, cutLength) / cutLength) + waveView.leftPadding * 2;
        waveView.contentHeight = AppUtils.dpToPx(80f);
        waveView.levels = new float[Math.max(1, waveView.musicWidth / 32)];
        for (int i = 0; i < waveView.levels.length; i++) {
            waveView.levels[i] = 0.3f + 0.7f * (float) Math.abs(Math.sin(i * 0.7));
        }
        waveView.requestLayout();
        timeText.setText(AppUtils.formatDuration(startTime) + "-" + AppUtils.formatDuration(endTime));
        // the scroller goes back to where the music's cut starts once the wave has its width
        int position = music.duration <= 0 ? 0 : (int) ((long) startTime * waveView.getMusicLayoutWidth() / music.duration);
        scrollView.post(new CutMusicScrollTask(this, position));
    }

    @Override
    public void onFragmentResume() {
        if (presenter != null) {
            ((MusicCutPresenter) presenter).resume();
        }
    }

    @Override
    public void onFragmentPause() {
        if (presenter != null) {
            ((MusicCutPresenter) presenter).pause();
        }
    }

    /** The scroller's listener: scrolling moves the cut of this page's music. */
    public static class CutMusicFragmentListener implements MusicHorizontalScrollView.OnScrollViewListener {
        public final CutMusicFragment fragment;

        public CutMusicFragmentListener(CutMusicFragment fragment) {
            this.fragment = fragment;
        }
    }
}
