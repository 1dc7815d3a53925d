/*
 * Reports a video cut's progress and success to the cut fragment. Each progress level becomes a
 * percentage text sent to the fragment's handler as message code 2. The end callback posts the
 * success cleanup to the same handler.
 */
package app.recorder.ui.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.callback.ProgressListener;
import e.t.callback.Handler2;
import app.util.MiscUtils;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;
import app.proto.VideoEditor;

public class CutProgressListener implements ProgressListener {
    public final VideoCutFragment cutFragment;
    public final Handler2 callback;

    public CutProgressListener(VideoCutFragment cutFragment, Handler2 callback) {
        this.cutFragment = cutFragment;
        this.callback = callback;
    }

    @Override
    public void onLevel(float progress) {
        // Levels above 1 are clamped so the text never exceeds 100%; values below 0 are passed
        // through unchanged.
        if (progress > 1) {
            progress = 1;
        }
        // The percentage is truncated, not rounded: 0.456 becomes 45.6 and then 45, so the text
        // ends with 45%.
        String str = MiscUtils.appendIntString(MiscUtils.newBuilderOf("正在截取 "), (int) (progress * 100), "%");
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = str;
        cutFragment.handler.sendMessage(msg);
    }

    @Override
    public void onEnd() {
        // 成功
        Fragment f = cutFragment;
        final int i = VideoCutFragment.CUT_MODE;

        Activity activity = f.getActivity();

        // When the activity is gone or finishing nothing is scheduled, so the toast, the dialog
        // dismissal and the editor release are all skipped.
        if (activity == null || activity.isFinishing()) {
        } else {
            cutFragment.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoCutFragment.showToast(cutFragment, "截取成功");
                    ProgressDialog dialog = cutFragment.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ((VideoEditor) callback).release();
                    VideoCutFragment.onCutFinished(cutFragment, true);
                }
            }, 50);
        }
    }
}
