// Stand-in for Alibaba NLS (speech recognition SDK): the folder (ending in '/') where the SDK keeps its
// session file; null until a client is created with a Context.
package com.alibaba.idst.nls.internal.config;

import android.content.Context;

public final class StorageHelper {
    public static String path;

    private StorageHelper() {
    }

    public static void init(Context context) {
        if (context != null && context.getFilesDir() != null) {
            path = context.getFilesDir().getAbsolutePath() + "/";
        }
    }
}
