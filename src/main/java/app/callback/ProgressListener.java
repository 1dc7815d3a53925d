/*
 * Receives float level updates and a separate end notification.
 */
package app.callback;

public interface ProgressListener {

    void onLevel(float level);

    void onEnd();

}
