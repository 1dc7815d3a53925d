// Stand-in for the maker's vision engine: the detector parameters for one kind of detection (1 face, 4 segment,
// 5 body, 7 hand). The face and video views are one VideoParams; a body holder's base view is its body parameters.
package engine.vision.core.detect;

import com.momocv.BaseParams;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.videoprocessor.VideoParams;

public class FaceParamsHolder {
    public static final int TYPE_BODY = 5;

    public final int type;
    public final VideoParams videoParams = new VideoParams();
    public final VideoParams faceParams = videoParams;
    public final BodyLandmarkParams bodyLandmarkParams = new BodyLandmarkParams();
    public final BaseParams baseParams;
    public boolean bodyMode;
    public boolean enabled;

    public FaceParamsHolder(int type) {
        this.type = type;
        this.baseParams = type == TYPE_BODY ? bodyLandmarkParams : videoParams;
    }

    public BaseParams getParams() {
        return baseParams;
    }

    public void setBodyMode(boolean bodyMode) {
        this.bodyMode = bodyMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
