/*
 * Click listener that reports each click to VdsAgent first and then calls the presenter's
 * handleClick, whichever view was clicked.
 */
package ui.music.edit;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击事件
 */
public class EditClickListener implements View.OnClickListener {

    public final MusicCutPresenter presenter;

    public EditClickListener(MusicCutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        presenter.handleClick();
    }
}
