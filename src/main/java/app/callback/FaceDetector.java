/*
 * Maps raw frame bytes to the FrameInput that face filters inspect.
 */
package app.callback;

import media.sdk.face.FrameInput;

public interface FaceDetector {
    FrameInput detect(byte[] yuvData);
}
