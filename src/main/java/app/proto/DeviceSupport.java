package app.proto;

import android.os.Build;

/**
 * What the device's media stack can do for the recorder.
 */
public class DeviceSupport {
    /** Mixing music into a recording needs MediaMuxer, which came with API 18. */
    public static boolean isMusicUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
