package app.movie;

import media.sdk.face.FrameInput;

/**
 * Accepts frames only while {@link #flag} is set.
 */
public class FlagFilter implements FaceFilter {
    /**
     * Starts false, so every frame is rejected until it is set.
     */
    public boolean flag = false;

    @Override
    public boolean accept(FrameInput frame) {
        return flag;
    }
}
