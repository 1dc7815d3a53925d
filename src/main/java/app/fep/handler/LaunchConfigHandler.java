package app.fep.handler;

import org.json.JSONObject;

import app.fep.ConfigStore;

/**
 * Keeps the latest "launch" config the kit received.
 */
public class LaunchConfigHandler implements ConfigStore.Handler {
    public volatile JSONObject config;

    @Override
    public void onConfig(String name, JSONObject data) {
        config = data;
    }
}
