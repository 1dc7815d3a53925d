/*
 * Callback pair: dispatchResult delivers a BundleData result, and dispatchError delivers a
 * LuaEventSource error.
 */
package app.mls.init;

import app.data.BundleData;
import app.mls.core.LuaEventSource;

public interface ResultCallback {
    void dispatchResult(BundleData bundle);

    void dispatchError(LuaEventSource error);
}
