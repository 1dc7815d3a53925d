/*
 * Handles the confirm tap in the face selector: after reporting the click to VdsAgent, it reaches
 * the record fragment through the owner's listener, closes the face panel, refreshes face state,
 * and tells the active mode view's callback that a face was confirmed.
 */
package app.mask.tip;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public class ConfirmClickListener implements View.OnClickListener {
    public final FaceSelectorViews owner;

    public ConfirmClickListener(FaceSelectorViews owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is read at click time, so a later assignment on the owner takes effect;
        // when it is null the tap does nothing more.
        FaceSelectorViews.Listener listener = owner.listener;
        if (listener != null) {
            VideoRecordFragment fragment = ((VideoRecordFragment.FacePanelListener) listener).getFragment();
            fragment.hideFacePanel();
            fragment.refreshFaceState();
            // recordMode 0 routes to the primary mode view and any other value to the secondary
            // one; a null callback on either is skipped.
            if (fragment.recordMode == 0) {
                if (fragment.primaryModeView.getCallback() != null) {
                    ((VideoRecordFragment.PrimaryModeCallback) fragment.primaryModeView.getCallback()).onFaceConfirmed();
                }
            } else if (fragment.secondaryModeView.getCallback() != null) {
                ((VideoRecordFragment.SecondaryModeCallback) fragment.secondaryModeView.getCallback()).onFaceConfirmed();
            }
        }
    }
}
