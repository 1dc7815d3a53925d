/*
 * Click handler that calls startRecord on the camera helper's observer, which it treats as a
 * CancellableTask. It then reports a result code to a ToggleVisibilityAction bound to the same
 * fragment: 0 when no error is thrown and -1 after logging any Throwable.
 */
package app.camera;

import android.view.View;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.ShootCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;

import app.proto.CancellableTask;
import e.t.callback.Observer2;

/**
 * Starts recording and reports the outcome through ToggleVisibilityAction.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final ShootCameraFragment fragment;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        YoRecordCameraHelper cameraHelper = fragment.cameraHelper;
        // With no camera helper, nothing is called and ToggleVisibilityAction never runs.
        if (cameraHelper == null) {
            return;
        }
        ToggleVisibilityAction runCatching = new ToggleVisibilityAction(fragment);
        try {
            Observer2 observer2 = cameraHelper.getObserver();
            // A null observer skips startRecord, but the click is still reported as 0.
            if (observer2 != null) {
                ((CancellableTask) observer2).startRecord();
            }
            runCatching.invoke(0);
        } catch (Throwable th) {
            MDLog.printErrStackTrace("YoRecordCameraHelper", th);
            // A failed cast of the observer to CancellableTask lands here as well. Because
            // invoke(0) sits inside the try, an error thrown by invoke(0) also leads to a second
            // call with -1.
            runCatching.invoke(-1);
        }
    }

    public RecordClickListener(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
