/*
 * Callback base that gets JSON data or an error text and holds its target weakly, so a pending
 * callback doesn't keep that target alive.
 */
package app.webview.callback;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class WeakCallback<T> {

    public WeakReference<T> reference;


    public WeakCallback(T reference) {
        this.reference = new WeakReference<T>(reference);
    }

    public abstract void onSuccess(JSONObject data);

    public abstract void onFailure(String error);


}
