/*
 * Turns the outcome of a bridge call into a JSON reply for the web view that made the call.
 * onSuccess and onFailure both go through respond, which uses the status and message set at
 * construction and sends the reply under the bridge name. The view is held weakly, so once it has
 * been collected the reply is dropped.
 */
package app.webview.callback;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.resource2.CacheFlags;
import app.resource2.ResultJson;

public class BridgeCallback extends WeakCallback<MKWebView> {

    public String bridgeName;
    public String successMessage;
    public String failureMessage;
    public int successStatus;
    public int failureStatus;


    public BridgeCallback(MKWebView webView, BridgeCallbackOptions options) {
        super(webView);
        bridgeName = options.bridgeName;
        successMessage = options.successMessage;
        failureMessage = options.failureMessage;
        successStatus = options.successStatus;
        failureStatus = options.failureStatus;
    }

    @Override
    public void onFailure(String error) {
        // The error text is not passed on; a failure reply carries the failure status, the message
        // if one is set, and empty data.
        respond(false, (JSONObject) null);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (CacheFlags.enabled) {
            String message = "onSuccess:" + data;
        }

        respond(true, data);
    }

    public final void respond(boolean success, JSONObject data) {
        MKWebView webView = this.reference != null ? this.reference.get() : null;
        if (webView == null) {
            // Nothing is sent when the view is gone or the bridge name is empty, because there is
            // no callback to address.
            return;
        }

        if (TextUtils.isEmpty(this.bridgeName)) {
            return;
        }

        int status = success ? this.successStatus : this.failureStatus;
        String message = success ? this.successMessage : this.failureMessage;
        String result;
        // Example: a success with status 0 and message "ok" yields status "0", message "ok" and
        // data. With no message, the message key is left out, and null data becomes an empty
        // string.
        if (!TextUtils.isEmpty(message)) {
            String[] keys = {"status", "message", "data"};
            Object[] values = {String.valueOf(status), message, data == null ? "" : data};

            result = ResultJson.create(keys, values).toString();

        } else {
            String[] names = {"status", "data"};
            Object[] values = {String.valueOf(status), data == null ? "" : data};

            result = ResultJson.create(names, values).toString();
        }

        WeakReference<MKWebView> currentReference = this.reference;
        MKWebView target = currentReference != null ? currentReference.get() : null;

        webView.sendCallback(this.bridgeName, result);
    }


}
