package app.recorder.ui.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

/**
 * Hides the image editor's filter name label (posted 1500 ms after the latest filter change).
 */
public class FilterNameHideTask implements Runnable {
    public final ImageEditFragment fragment;

    public FilterNameHideTask(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.filterNameView != null) {
            fragment.filterNameView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fragment.filterNameView, View.GONE);
        }
    }
}
