// Stand-in for the maker's vision engine (also imported as app.face.FaceResult): one face of a frame's results.
package media.sdk.face;

import com.momocv.SingleFaceInfo;

public class FaceResult {
    public final SingleFaceInfo faceInfo;

    public FaceResult(SingleFaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }
}
