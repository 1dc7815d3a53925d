package app.player;

/**
 * The player engine's holder, kept in CosmosConfig.ListenerHolder.listener.
 */
public final class ProxyHolder implements PlayerMarker {
}
