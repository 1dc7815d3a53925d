/*
 * Receives a call's outcome: either an error, or a response whose handling may throw IOException.
 */
package app.resource.loader.chain;

import app.lua.download.ResourceResponse;
import java.io.IOException;

public interface ResultCallback {
    void onError(Call call, Throwable e);

    void onSuccess(Call call, ResourceResponse e) throws IOException;
}
