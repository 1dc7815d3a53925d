/*
 * On a tap, reports the click to VdsAgent and asks the record fragment to show a confirmation
 * dialog whose positive button runs a RecordCancelListener for that fragment.
 */
package app.mask.tip;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import app.recorder.ui.listener.RecordCancelListener;

public class RestoreEffectClickListener implements View.OnClickListener {
    public final FaceSelectorViews owner;

    public RestoreEffectClickListener(FaceSelectorViews owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FaceSelectorViews.Listener listener = owner.listener;
        // With no listener on the owner, the tap does nothing beyond the VdsAgent report.
        if (listener != null) {
            VideoRecordFragment fragment = ((VideoRecordFragment.FacePanelListener) listener).getFragment();
            Activity activity = fragment.getActivity();
            // The dialog is skipped when the fragment has no activity or it is finishing, because
            // an AlertDialog needs a live activity context.
            if (activity != null && !activity.isFinishing()) {
                fragment.showDialog(new AlertDialog.Builder(fragment.getActivity()).setTitle("\u63d0\u793a")
                        .setMessage("\u786e\u8ba4\u6062\u590d\u9ed8\u8ba4\u6548\u679c\u5417?")
                        .setPositiveButton("\u786e\u8ba4", new RecordCancelListener(fragment)).create());
            }
        }
    }
}
