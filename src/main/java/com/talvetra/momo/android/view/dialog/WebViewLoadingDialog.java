/*
 * A dialog that catches exceptions from show and dismiss, logging dismiss failures through Logger
 * and printing show failures.
 */
package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.log.Logger;

public class WebViewLoadingDialog extends Dialog {

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.getInstance().logError(e);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected WebViewLoadingDialog() {
        super(null);
    }
}
