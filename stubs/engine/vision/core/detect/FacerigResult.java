// Stand-in for the maker's vision engine: the result of a face-rig (animoji) pass.
package engine.vision.core.detect;

import com.momocv.videoprocessor.VideoInfo;

public class FacerigResult {
    public VideoInfo videoInfo;
}
