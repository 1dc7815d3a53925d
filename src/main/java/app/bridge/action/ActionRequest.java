package app.bridge.action;

import org.json.JSONObject;

/**
 * One call of a registered action, with the parameters it was called with.
 */
public class ActionRequest extends BridgeEvent {

    public ActionRequest(JSONObject data) {
        super(data);
    }
}
