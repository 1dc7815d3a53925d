/*
 * Accepts a frame only when its first detected face has mid-range brightness. It averages the
 * first width*height bytes of frame data inside the face box, clipped to the frame, and requires
 * the mean to lie strictly between 100 and 170. Frames with no faces, a null first face, a data
 * length other than width*height*3/2, or a face box larger than the frame area are rejected.
 */
package app.movie;

import media.sdk.face.FaceResult;
import media.sdk.face.FrameInput;

public class BrightnessFaceFilter implements FaceFilter {
    @Override
    public boolean accept(FrameInput frame) {
        if (frame != null && frame.getFaceCount() > 0) {
            FaceResult nfrObj = frame.getFace(0);
            if (nfrObj == null) {
                return false;
            }

            byte[] data = frame.frameData;
            float[] origRect = nfrObj.faceInfo.orig_face_rect_;

            int imageSize = frame.width * frame.height;
            int boundingBoxSize = (int) origRect[2] * (int) origRect[3];

            int realImageSize = imageSize * 3 / 2;
            if (realImageSize != data.length || imageSize < boundingBoxSize) {
                return false;
            }

            int x = Math.max((int) origRect[0], 0);
            int y = Math.max((int) origRect[1], 0);
            int w, h;
            // Clip the box to the frame: a box at x=600 with width 100 in a 640-wide frame gives w
            // = 40; a negative left edge is clamped to 0 and shrinks w accordingly.
            if (((int) origRect[0] + (int) origRect[2]) > frame.width) {
                w = frame.width - x;
            } else {
                w = (int) origRect[0] + (int) origRect[2] - x;
            }
            if (((int) origRect[1] + (int) origRect[3]) > frame.height) {
                h = frame.height - y;
            } else {
                h = (int) origRect[1] + (int) origRect[3] - y;
            }

            int faceSize = w * h;
            long avg = 0;
            for (int i = 0; i < h; i++) {
                int row = (y + i) * frame.width;
                for (int j = 0; j < w; j++) {
                    avg += (data[x + j + row] & 0xFF);
                }
            }
            avg /= faceSize;

            return avg < 170 && avg > 100;
        }

        return false;
    }
}
