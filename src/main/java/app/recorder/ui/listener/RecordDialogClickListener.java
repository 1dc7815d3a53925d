/*
 * Dialog button handler that reports the click to VdsAgent, closes the dialog and then finishes
 * recording on the fragment.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public class RecordDialogClickListener implements DialogInterface.OnClickListener {

    public final VideoRecordFragment fragment;

    public RecordDialogClickListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The dialog is dismissed before finishRecord runs.
        dialog.dismiss();
        fragment.finishRecord();
    }
}
