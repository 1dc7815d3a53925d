/*
 * Maps a request to a resolved request; the call may block and be interrupted.
 */
package app.resource.loader.chain;

import app.lua.download.ResourceRequest;

public interface Resolver<T> {
    ResourceRequest resolve(ResourceRequest request) throws InterruptedException;
}
