package app.media.picture.core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThreadHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }
}
