package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans one file once the connection is up. Type 1 is an image and 2 a video; any other type scans
 * with an empty MIME type.
 */
public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    public final int type;

    public final String path;

    /** The connection this listener was created for. */
    public MediaScannerConnection connection;

    public MediaScanListener(int type, String path) {
        this.type = type;
        this.path = path;
    }




    // -----------------------------------
    // MediaScannerConnectionClient methods
    // -----------------------------------

    @Override
    public void onMediaScannerConnected() {
        String type = "";
        // 1 = image, 2 = video
        if (1 == this.type) {
            type = MediaSaver.getImageMimeType(this.path);
        } else if (2 == this.type) {
            type = MediaSaver.getVideoMimeType(this.path);
        }
        try {
            // Scans through this listener's own connection, which is disconnected on a scan error.
            connection.scanFile(this.path, type);
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects this listener's own connection, not whichever the static field holds now.
        connection.disconnect();
    }

}
