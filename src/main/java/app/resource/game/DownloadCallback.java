/*
 * Marker type for download results; listeners cast it to DownloadTask.Callback.
 */
package app.resource.game;

public interface DownloadCallback {
}
