/*
 * Runnable that hides the controller's tip view with View.GONE and passes the same change to
 * VdsAgent; it does nothing while tipView is null.
 */
package app.mask.tip;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class HideViewTask implements Runnable {
    public final FaceTipController tipController;

    public HideViewTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        if (tipController.tipView != null) {
            tipController.tipView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tipController.tipView, View.GONE);
        }
    }
}
