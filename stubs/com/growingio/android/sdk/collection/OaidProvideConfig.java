// Stand-in for the GrowingIO SDK's OAID hook: holds the callback that supplies the device OAID.
package com.growingio.android.sdk.collection;

import android.content.Context;

public class OaidProvideConfig {
    public interface OnProvideOaidCallback {
        String provideOaidJob(Context context);
    }

    public final OnProvideOaidCallback callback;

    private OaidProvideConfig(OnProvideOaidCallback callback) {
        this.callback = callback;
    }

    public static OaidProvideConfig provideOaid(OnProvideOaidCallback callback) {
        return new OaidProvideConfig(callback);
    }
}
