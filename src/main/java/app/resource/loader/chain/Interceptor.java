/*
 * Defines one pipeline step: intercept returns a response itself or delegates through
 * Chain.proceed, possibly with a changed request.
 */
package app.resource.loader.chain;

import app.lua.download.ResourceRequest;
import app.lua.download.ResourceResponse;

public interface Interceptor {
    ResourceResponse intercept(Chain chain) throws Exception;

    interface Chain {
        ResourceResponse proceed(ResourceRequest request) throws Exception;

        ResourceRequest request();
    }
}
