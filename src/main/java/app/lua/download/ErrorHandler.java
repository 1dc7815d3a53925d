/*
 * Receives a request together with the failure reported while serving it.
 */
package app.lua.download;

public interface ErrorHandler {
    void onError(ResourceRequest request, Throwable e);
}
