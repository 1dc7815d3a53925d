/*
 * Exits editing on dialog dismiss unless suppressDismiss is set. The flag is consumed by one
 * dismiss, so the next dismiss exits again.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class VideoEditDismissListener implements DialogInterface.OnDismissListener {

    public final VideoEditFragment fragment;
    public VideoEditDismissListener(VideoEditFragment f) { fragment = f; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.suppressDismiss) {
            fragment.suppressDismiss = false;
        } else {
            fragment.exitEditing();
        }
    }
}
