/*
 * Per payload type, supplies a primary resolver, a fallback resolver, and a conversion into a
 * request.
 */
package app.resource.loader.chain;

import app.lua.download.ResourceRequest;

public interface Convertor<T> {
    Resolver<T> resolver();

    Resolver<T> fallbackResolver();

    ResourceRequest convert(T value);
}
