/*
 * Reports a saved file with two integer codes and a message.
 */
package app.callback;

public interface FileCallback {

    void onFileSaved(int what, int extra, String message);
}
