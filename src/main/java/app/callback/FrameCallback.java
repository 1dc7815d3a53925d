/*
 * Receives AudioFrame objects through a single onFrame method.
 */
package app.callback;

import app.audio.frame.AudioFrame;

public interface FrameCallback {
    void onFrame(AudioFrame frame);
}
