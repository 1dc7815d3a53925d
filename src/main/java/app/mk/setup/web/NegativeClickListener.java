/*
 * Answers a web page when a dialog's negative button is clicked, sending {"button":2} through the
 * owner's web view with text as the first argument of sendCallback.
 */
package app.mk.setup.web;

import android.content.DialogInterface;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.bridge.task.BaseBridge;
import app.bridge.task.BridgeHost;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final BridgeHost owner;
    public final String text;

    public NegativeClickListener(BridgeHost owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseBridge baseBridge = this.owner;
        String str = this.text;
        VdsAgent.lambdaOnDialogClick(dialogInterface, i);
        MDLog.d(BaseBridge.TAG, "alice----onClick 2");
        JSONObject json = new JSONObject();
        try {
            json.put("button", 2);
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaseBridge.TAG, e);
        }
        // If put failed, the error has been logged and "{}" is sent instead.
        String result = json.toString();
        MKWebView webView = baseBridge.webView;
        // Without a web view the click is only logged.
        if (webView != null) {
            webView.sendCallback(str, result);
        }
    }
}
