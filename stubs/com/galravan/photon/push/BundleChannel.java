// Stand-in for the Photon push SDK's channel to its push service (BundleChannel). The push service is
// in-process here: the channel keeps its token, bound state, the aliases set for each package and the
// probe count, and answers each action with a Bundle.
package com.galravan.photon.push;

import android.os.Bundle;

import com.galravan.photon.push.channel.Channel;

import java.util.HashMap;
import java.util.Map;

public class BundleChannel implements Channel {
    public final String appId;
    public final String deviceId;
    public final String token;
    private final Map<String, String> aliases = new HashMap<>();
    private int probes;

    public BundleChannel(String appId, String deviceId, String token) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.token = token;
    }

    /** Runs one action ("watch", "set_alias", "unset_alias", "send_probe_packet"); unknown ones give null. */
    public synchronized Bundle send(Bundle request, String action) {
        Bundle reply = new Bundle();
        switch (action) {
            case "watch":
                reply.putBoolean("has_channel", token != null && !token.isEmpty());
                reply.putString("token", token);
                return reply;
            case "set_alias":
                aliases.put(request.getString("key_pkg"), request.getString("key_alias"));
                reply.putInt("code", 0);
                return reply;
            case "unset_alias": {
                String pkg = request.getString("key_pkg");
                String alias = request.getString("key_alias");
                boolean removed = alias != null && alias.equals(aliases.get(pkg));
                if (removed) {
                    aliases.remove(pkg);
                }
                reply.putInt("code", removed ? 0 : -1);
                return reply;
            }
            case "send_probe_packet":
                probes++;
                reply.putInt("code", 0);
                reply.putInt("probes", probes);
                return reply;
            default:
                return null;
        }
    }

}
