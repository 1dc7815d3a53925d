/*
 * A dialog button that exits editing directly.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class VideoEditExitListener implements DialogInterface.OnClickListener {
    public final VideoEditFragment fragment;

    public VideoEditExitListener(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The flag is raised before exitEditing so the dialog's dismiss listener skips calling
        // exitEditing a second time.
        fragment.suppressDismiss = true;
        fragment.exitEditing();
    }
}
