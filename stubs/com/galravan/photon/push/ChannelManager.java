// Stand-in for the Photon push SDK's channel manager (ChannelManager): binds the app to the in-process
// push service. A channel's token is made once per app key and cached, so a rebind keeps it until
// prepare() drops it.
package com.galravan.photon.push;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private final Map<String, String> tokens = new HashMap<>();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getCachedToken(String appKey) {
        return tokens.get(appKey);
    }

    /** Drops the cached tokens, so the next bind makes a new channel token. */
    public synchronized void prepare() {
        tokens.clear();
    }

    public void bindChannel(String appKey, String appId, String deviceId, DefaultChannelHandle handle) {
        bindChannel(appKey, appId, deviceId, null, handle);
    }

    public void bindChannel(String appKey, String appId, String deviceId, String token, DefaultChannelHandle handle) {
        if (TextUtils.isEmpty(appId)) {
            handle.onBind(-1, null, "empty app id");
            return;
        }
        String channelToken;
        synchronized (this) {
            channelToken = TextUtils.isEmpty(token) ? tokens.get(appKey) : token;
            if (TextUtils.isEmpty(channelToken)) {
                channelToken = UUID.nameUUIDFromBytes((appId + ":" + deviceId + ":" + UUID.randomUUID()).getBytes()).toString().replace("-", "");
            }
            tokens.put(appKey, channelToken);
        }
        handle.onBind(0, new BundleChannel(appId, deviceId, channelToken), "");
        ChannelBridge.markBound();
    }
}
