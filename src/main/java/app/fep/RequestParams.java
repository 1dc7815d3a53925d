package app.fep;

import org.json.JSONObject;

import app.webview.callback.WeakCallback;

/**
 * The answer of a check-update sent straight (without the task scheduler): a success goes to
 * ConfigStore under the config's name, with the params it was asked with.
 */
public class RequestParams extends WeakCallback<Object> {

    public final String name;
    public final String params;

    public RequestParams(Object owner, String name, String params) {
        super(owner);
        this.name = name;
        this.params = params;
    }

    @Override
    public void onSuccess(JSONObject data) {
        ConfigStore.handleUpdateResult(name, data, params);
    }

    @Override
    public void onFailure(String error) {
    }
}
