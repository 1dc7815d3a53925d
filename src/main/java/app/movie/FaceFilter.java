package app.movie;

import media.sdk.face.FrameInput;

/**
 * Decides whether a frame is accepted.
 */
public interface FaceFilter {

    /**
     * Implementations may count calls, so call this once per frame.
     */
    boolean accept(FrameInput frame);

}
