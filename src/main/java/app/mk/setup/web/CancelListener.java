/*
 * Answers a web page when the user cancels a dialog, sending the JSON {"button":0} through the
 * owner's web view with text as the first argument of sendCallback. The confirm and negative
 * listeners send 1 and 2, so the page can tell all three outcomes apart.
 */
package app.mk.setup.web;

import android.content.DialogInterface;

import com.galravan.mdlog.MDLog;

import app.bridge.task.BaseBridge;
import app.bridge.task.BridgeHost;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final BridgeHost owner;
    public final String text;

    public CancelListener(BridgeHost owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // BridgeHost is used as a BaseBridge, whose webView field is read.
        BaseBridge baseBridge = this.owner;
        String str = this.text;
        MDLog.d(BaseBridge.TAG, "alice----onCancel");
        JSONObject json = new JSONObject();
        try {
            json.put("button", 0);
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaseBridge.TAG, e);
        }
        // If put failed, the error has been logged and "{}" is sent instead.
        String result = json.toString();
        MKWebView webView = baseBridge.webView;
        // Without a web view no answer is sent.
        if (webView != null) {
            webView.sendCallback(str, result);
        }
    }
}
