/*
 * Fetches the player configuration from the "playerConfig" request when run in the background and
 * compares it with the string given at construction. When it differs, the new config is parsed
 * into the shared CosmosConfig.infoCache, VodLogReporter reporting is set from its log flag, and
 * the config is saved under "player_config" in the shared preferences.
 */
package app.player;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;

import org.json.JSONObject;

import app.api2.PrefsHolder;
import app.useragent.UserAgentProvider;
import player.log.VodLogReporter;

public final class ConfigFetchTask implements Runnable {
    public final String config;

    public ConfigFetchTask(String config) {
        this.config = config;
    }

    @Override
    public final void run() {
        String result;
        try {
            // The reply must be JSON whose "data" object holds a "config" string; bad JSON or a
            // missing "data" object ends the run in the catch with nothing changed.
            result = new UserAgentProvider().request("playerConfig", new HashMap<>(3));
            MDLog.i("Cosmos-API", "getConfig result: %s", result);
            JSONObject json = new JSONObject(result);
            result = json.getJSONObject("data").optString("config");
            MDLog.i("CosmosPlayer", "player_config is : ".concat(String.valueOf(result)));
            // An unchanged config returns early, so neither the cache nor the stored copy is
            // rewritten.
            if (TextUtils.equals(this.config, result)) {
                return;
            }

            CosmosConfig.infoCache.parseConfig(result);
            // Only a logEnabled value of exactly 1 turns reporting on; any other value turns it
            // off.
            VodLogReporter.reportEnabled = CosmosConfig.infoCache.logEnabled == 1;

            SharedPreferences prefs = PrefsHolder.prefs;
        } catch (Exception e) {
            MDLog.printErrStackTrace("CosmosPlayer", e);
            return;
        }

        try {
            // Saving sits in its own try, so a storage failure is swallowed after the cache has
            // already been updated.
            SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
            editor.putString("player_config", result);
            editor.commit();
        } catch (Throwable ignored) {
        }
    }
}
