/*
 * Exposes a native apply_patch that takes old, new and patch file paths and returns an int result.
 */
package talvetra.com.mklibrary.core.offline.bsdiff;

import app.core.util.CoreUtil;

import app.log.Logger;

import app.context.AppContext;

public class BsdiffUtil {
    static {
        // If loadLibrary throws anything, CoreUtil.startPushService is tried with the same name.
        // An exception there is logged and not rethrown.
        try {
            System.loadLibrary("bsdiff");
        } catch (Throwable e) {
            try {
                CoreUtil.startPushService(AppContext.context, "bsdiff");
            } catch (Exception ex) {
                Logger.getInstance().logError(e);
            }
        }
    }

    public native static int apply_patch(String oldPath, String newPath, String patchPath);

}
