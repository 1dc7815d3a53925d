package app.video.player.disk;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class IoUtil {
    public static final Charset charset = StandardCharsets.UTF_8;

    private IoUtil() {
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
