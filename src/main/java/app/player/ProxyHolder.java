package app.player;

import app.video.player.disk.DiskCache;

/**
 * The player engine's holder, kept in CosmosConfig.ListenerHolder.listener; it keeps the disk
 * cache of the feed ids already logged, opened on first use.
 */
public final class ProxyHolder implements PlayerMarker {
    public DiskCache diskCache;
}
