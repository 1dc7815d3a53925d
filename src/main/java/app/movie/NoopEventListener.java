/*
 * Implements ProcessErrorListener with no behaviour, and ignores the owner argument.
 */
package app.movie;

import gpu.image.core.listener.ProcessErrorListener;

public class NoopEventListener implements ProcessErrorListener {
    public NoopEventListener(ImageMovieManager owner) {
        // intentionally left blank
    }
}
