/*
 * Rejects the first face frame and then every hundredth one, with faceFrames counting 1 to 100 in
 * between. It also rejects every hundredth consecutive faceless frame; all other frames pass.
 */
package app.movie;

import media.sdk.face.FrameInput;

public class PeriodicFaceFilter implements FaceFilter {
    public int faceFrames = 0;
    public int emptyFrames = 0;

    @Override
    public boolean accept(FrameInput frame) {
        if (frame.getFaceCount() > 0) {
            if (faceFrames % 100 == 0) {
                faceFrames = 1;
                return false;
            }
            faceFrames++;
            emptyFrames = 0;
        } else {
            emptyFrames++;
            if (emptyFrames == 100) {
                emptyFrames = 0;
                return false;
            }
        }
        return true;
    }
}
