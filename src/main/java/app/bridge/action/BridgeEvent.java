package app.bridge.action;

import org.json.JSONObject;

/**
 * What an action reports on to its callback: the JSON the page or Lua side sent.
 */
public class BridgeEvent {

    public final JSONObject data;

    public BridgeEvent(JSONObject data) {
        this.data = data;
    }
}
