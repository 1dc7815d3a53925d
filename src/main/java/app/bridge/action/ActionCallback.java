package app.bridge.action;

import org.json.JSONObject;

/**
 * Hears how an action call goes; a listener overrides only the steps it cares about.
 */
public interface ActionCallback {

    default void onStart(BridgeEvent event) {}

    default void onSuccess(BridgeEvent event, JSONObject data) {}

    default void onError(BridgeEvent event, Throwable error) {}

    default void onCancel(BridgeEvent event) {}

    default void onResult(BridgeEvent event, JSONObject response) {}

    default void onFinish(BridgeEvent event) {}
}
