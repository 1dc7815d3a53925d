/*
 * Keeps process-wide player state in static fields: the parsed player config, a volatile init
 * config, a network receiver, a server config string and a listener slot that starts as a
 * ProxyHolder.
 */
package app.player;

import com.mm.player.config.PlayerInitConfig;

import player.config.PlayerConfig;
import net.ixrino.NetworkChangeReceiver;

public class CosmosConfig {
    public static PlayerConfig infoCache = new PlayerConfig();
    public static volatile PlayerInitConfig initConfig;
    public static NetworkChangeReceiver mediaSource;
    public static String serverConfig;

    public static final class ListenerHolder {
        public static PlayerMarker listener = new ProxyHolder();
    }
}
