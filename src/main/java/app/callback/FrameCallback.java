package app.callback;

import media.sdk.audio.AudioFrame;

/**
 * Receives audio frames one at a time through onFrame.
 */
public interface FrameCallback {
    void onFrame(AudioFrame frame);
}
