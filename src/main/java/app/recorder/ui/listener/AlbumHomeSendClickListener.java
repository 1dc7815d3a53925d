/*
 * Forwards the album home's send button, after the VdsAgent report, to the current page's
 * onSendClick, and does nothing when there is no current page.
 */
package app.recorder.ui.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

public class AlbumHomeSendClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeSendClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The current page is cast to RecordPageCallback; a null page skips the call.
        RecordPageCallback iCallback = (RecordPageCallback) fragment.getCurrentFragment();
        if (null != iCallback) {
            iCallback.onSendClick();
        }
    }
}
