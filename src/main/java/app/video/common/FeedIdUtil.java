package app.video.common;

/**
 * The feed id a video URL path carries: its last segment without the extension, so
 * "/v/ab12.mp4" gives "ab12". A null path gives "".
 */
public final class FeedIdUtil {
    private FeedIdUtil() {
    }

    public static String fromPath(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
