/*
 * Reports an error code and detail along with the RecorderController involved.
 */
package app.callback;

import app.media.callback.RecorderController;

public interface ErrorCallback {
    void onError(RecorderController recorder, int errorCode, int errorDetail);
}
