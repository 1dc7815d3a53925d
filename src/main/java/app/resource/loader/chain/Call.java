/*
 * Exposes the request that a lookup call was created for.
 */
package app.resource.loader.chain;

import app.lua.download.ResourceRequest;

public interface Call {
    ResourceRequest request();
}
