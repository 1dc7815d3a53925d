package talvetra.com.mklibrary.core.offline.bsdiff;

import app.core.util.CoreUtil;

import app.log.Logger;

import app.resource2.UserAgentHelper;

public class BsdiffUtil {
    static {
        try {
            System.loadLibrary("bsdiff");
        } catch (Throwable e) {
            // Fallback only after the system load throws; if it also fails, the original error is
            // logged.
            try {
                CoreUtil.startPushService(UserAgentHelper.appContext, "bsdiff");
            } catch (Exception ex) {
                Logger.getInstance().logError(e);
            }
        }
    }

    public native static int apply_patch(String oldPath, String newPath, String patchPath);

}
