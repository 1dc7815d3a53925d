/*
 * Exposes a fixed default mode of 0, set in a static initializer that also reads Build.MODEL.
 */
package app.media.voice.recorder;

import android.os.Build;

public class DeviceCompat {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        String model = Build.MODEL;
        if (!"GT-I9100".equals(model)) {
            "GT-I9100G".equals(model);
        }
    }
}
