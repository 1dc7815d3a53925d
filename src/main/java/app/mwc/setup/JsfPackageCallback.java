package app.mwc.setup;

import com.mk.worker.engine.MWCEngineConfig;

import org.json.JSONObject;

import app.webview.callback.WeakCallback;

/**
 * Logs the outcome of the MWC JS SDK (JSF) package preload.
 */
public class JsfPackageCallback extends WeakCallback<Object> {
    public JsfPackageCallback(Object reference) {
        super(reference);
    }

    @Override
    public void onSuccess(JSONObject data) {
        MWCEngineConfig.logI("MWCFactory", null, "prepareJsfPackage success %s", data);
    }

    @Override
    public void onFailure(String error) {
        MWCEngineConfig.logE("MWCFactory", null, "prepareJsfPackage failed @error=%s", error);
    }
}
