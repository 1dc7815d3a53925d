/*
 * Holds player and proxy tuning values with built-in defaults and overrides them from a JSON
 * string. parseConfig reads an optional "player" object and an optional "proxy" object. Any key
 * absent there keeps the current value, so repeated calls layer changes on top of each other.
 */
package player.config;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

public final class PlayerConfig {

    public int preloadTimeMs = 2000;

    public int preloadSize = 300;

    public int proxyThreadNumber = 4;

    public int preloadThreadNumber = 5;

    public int mediaCodec = 1;

    public int enableCacheDuration = 0;

    public int logEnabled = 1;

    public final void parseConfig(String cfg) {
        // Null or empty input leaves every field unchanged.
        if (TextUtils.isEmpty(cfg)) {
            return;
        }
        try {
            JSONObject jso = new JSONObject(cfg);
            if (jso.has("player")) {
                JSONObject playerCfg = jso.getJSONObject("player");
                // optInt falls back to the current field value when the key is missing or cannot
                // be read as a number.
                mediaCodec = playerCfg.optInt("mediacodec", mediaCodec);
                enableCacheDuration = playerCfg.optInt("enablecacheduration", enableCacheDuration);
                logEnabled = playerCfg.optInt("isLog", logEnabled);
            }
            if (jso.has("proxy")) {
                JSONObject proxyCfg = jso.getJSONObject("proxy");
                preloadSize = proxyCfg.optInt("preload_size", preloadSize);
                preloadTimeMs = proxyCfg.optInt("preloadTimeMs", preloadTimeMs);
                proxyThreadNumber = proxyCfg.optInt("proxythreadnumber", proxyThreadNumber);
                preloadThreadNumber = proxyCfg.optInt("preloadthreadnumber", preloadThreadNumber);
            }
        } catch (Exception e) {
            // Malformed JSON, or a "player" or "proxy" value that is not an object, is logged and
            // swallowed; fields assigned before the failure keep their new values.
            MDLog.printErrStackTrace("CosmosPlayer", e);
        }
    }
}
