/*
 * Horizontal scroller that turns its scroll offset into a music cut range and reports that range
 * when the finger lifts. Each scroll change maps the offset onto the track length of the fragment
 * held by the listener. It stores a start time and a start-plus-15000 end time on that fragment
 * and shows both as text. On touch up or cancel it reads those stored times back, passes them to
 * the presenter's cut listener and replays the range unless playback is paused. Flinging is
 * suppressed, so the view stops where the finger leaves it.
 */
package com.mm.recorduisdk.recorder.musicpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;

import app.media.util.AppUtils;
import ui.music.edit.MusicCutPresenter;

public class MusicHorizontalScrollView extends HorizontalScrollView {
    /**
     * 滚动监听
     */
    public MusicHorizontalScrollView.OnScrollViewListener scrollViewListener = null;

    public interface OnScrollViewListener {
    }

    public void setScrollViewListener(MusicHorizontalScrollView.OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public MusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void fling(int velocityX) {
        // Passing zero instead of velocityX cancels momentum, so the offset, and with it the start
        // time, changes only while dragging.
        super.fling(0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            OnScrollViewListener listener = scrollViewListener;
            CutMusicFragment fragment = ((CutMusicFragment.CutMusicFragmentListener) listener).fragment;
            if (fragment.music != null) {
                // Offset as a fraction of the scrollable music width: with l = 150 and a layout
                // width of 1500 this is 0.1, and a duration of 60000 then gives startTime 6000 and
                // endTime 21000.
                float scrollPercent = (float) l / fragment.waveView.getMusicLayoutWidth();
                CutMusicFragment fragment2 = ((CutMusicFragment.CutMusicFragmentListener) listener).fragment;
                fragment2.startTime = (int) (scrollPercent*fragment2.music.duration);
                fragment2.endTime = fragment2.startTime + 15 * 1000;
                fragment2.timeText.setText(AppUtils.formatDuration(((CutMusicFragment.CutMusicFragmentListener) listener).fragment.startTime) + "-" + AppUtils.formatDuration(((CutMusicFragment.CutMusicFragmentListener) listener).fragment.endTime));
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The range is committed once per gesture, at release, while onScrollChanged keeps the
        // times current during the drag.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scrollViewListener != null) {
                OnScrollViewListener listener = scrollViewListener;
                CutMusicFragment fragment = ((CutMusicFragment.CutMusicFragmentListener) listener).fragment;
                if (fragment.music != null) {
                    MusicCutPresenter cutPresenter = (MusicCutPresenter) fragment.presenter;
                    int integer = fragment.startTime;
                    int integer2 = fragment.endTime;
                    MusicCutPresenter.MusicCutListener cutListener = cutPresenter.cutListener;
                    if (cutListener !=  null) {
                        cutListener.onMusicRangeChanged(integer, integer2);
                    }
                    if (!cutPresenter.paused) {
                        cutPresenter.musicPlayer.playRange(integer, integer2,true, 1f);
                    }
                }
            }
        }
        // Events still reach the superclass, so dragging keeps scrolling the view.
        return super.onTouchEvent(ev);
    }
}
