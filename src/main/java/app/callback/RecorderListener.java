/*
 * Receives start, stop, float progress and long time updates.
 */
package app.callback;

public interface RecorderListener {

    void onStart();

    void onProgress(float progress);

    void onTime(long time);

    void onStop();
}
