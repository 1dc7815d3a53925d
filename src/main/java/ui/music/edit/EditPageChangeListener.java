/*
 * ViewPager listener that keeps the presenter's fragments in step with the selected page: the
 * fragment at the selected index is resumed and every other one is paused; scrolling callbacks do
 * nothing.
 */
package ui.music.edit;

import androidx.viewpager.widget.ViewPager;

import com.mm.recorduisdk.recorder.musicpanel.edit.BaseEditMusicFragment;

/**
 * 页面切换
 */
public class EditPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MusicCutPresenter presenter;

    public EditPageChangeListener(MusicCutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // The whole array is walked on every selection, so fragments are assumed to be indexed
        // like the pages, and even a fragment that was never resumed gets onFragmentPause.
        for (int i = 0; i < presenter.fragments.length; i++) {
            BaseEditMusicFragment fragment = presenter.fragments[i];
            if (i == index) {
                // 通知Fragment
                fragment.onFragmentResume();
            } else {
                fragment.onFragmentPause();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
