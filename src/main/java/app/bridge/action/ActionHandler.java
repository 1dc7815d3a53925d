package app.bridge.action;

import android.content.Context;

/**
 * An action registered under a namespace and name in BridgeRegistry. One instance serves every
 * call: execute hands the call to handle, which keeps the current request and callback.
 */
public class ActionHandler {

    public ActionRequest request;
    public ActionCallback callback;

    public void execute(Context context, ActionRequest request, ActionCallback callback) {
        handle(context, request, callback);
    }

    public void handle(Context context, ActionRequest request, ActionCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public ActionRequest getRequest() {
        return request;
    }
}
