/*
 * Runs the cleanup after a failed video cut: it shows the failure toast, closes the progress
 * dialog, releases the editor held as the callback and the cut output, then reports the cut as
 * unsuccessful.
 */
package app.recorder.ui.listener;

import android.app.ProgressDialog;

import e.t.callback.Handler2;
import app.ui.mask.FilterPresets;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;
import app.proto.VideoEditor;

public class CutErrorTask implements Runnable {
    public final VideoCutFragment fragment;
    public final Handler2 callback;

    public CutErrorTask(VideoCutFragment fragment, Handler2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoCutFragment.showToast(fragment, "截取失败，请稍后再试");
        ProgressDialog dialog = fragment.progressDialog;
        // The dialog may never have been created or may already be closed, so it is dismissed only
        // when present and showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((VideoEditor) callback).release();
        FilterPresets.release(fragment.cutOutput);
        VideoCutFragment.onCutFinished(fragment, false);
    }
}
