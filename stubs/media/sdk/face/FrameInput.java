// Stand-in for the maker's vision engine frame result (also imported as app.face, sdk.vision.mmcv.info,
// com.vision.cv.info, app.vision.* … .FrameInput): one camera or image frame, its orientation, and what the detectors
// found in it (faces through videoInfo, body, hand, segment, cartoon and stylize results).
package media.sdk.face;

import com.core.glcore.util.BodyLandData;
import com.momocv.BaseParams;
import com.momocv.SingleFaceInfo;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.beauty.BodyWarpParams;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.handsg.HandsgInfo;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.videoprocessor.VideoInfo;

import engine.vision.core.detect.FacerigResult;

public class FrameInput implements Cloneable {
    public byte[] frameData;
    public int width;
    public int height;
    public int format;
    public int rotateDegree;
    public int restoreDegree;
    public boolean flipShow;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    public int maxFaces;
    public int state;
    public int warpType;
    public VideoInfo videoInfo = new VideoInfo();
    public float[][] faceRects;
    public FacerigResult talvotixResult;
    public CartoonfaceInfo cartoonfaceInfo;
    public StylizefaceInfo stylizefaceInfo;
    public HandsgInfo handsgInfo;
    public float[] ttHeartInfo;
    public byte[] segmentInfo;
    public String segmentLabel;
    public BodyLandData bodyLandData;
    public BodyLandData bodyLandmarkCache;
    public BodyWarpParams bodyWarpParams;
    public BodyWarpInfo bodyWarpInfo;
    public BodyWarpInfo bodyWarpData;

    public int getFaceCount() {
        return videoInfo == null || videoInfo.facesinfo_ == null ? 0 : videoInfo.facesinfo_.length;
    }

    /** The face at index, or null when there is none. */
    public FaceResult getFace(int index) {
        if (index < 0 || index >= getFaceCount() || videoInfo.facesinfo_[index] == null) {
            return null;
        }
        SingleFaceInfo info = videoInfo.facesinfo_[index];
        return new FaceResult(info);
    }

    /** Puts this frame's orientation into detector parameters. */
    public void fillParams(BaseParams params) {
        params.rotate_degree_ = rotateDegree;
        params.restore_degree_ = restoreDegree;
        params.fliped_show_ = flipShow;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setWarpType(int warpType) {
        this.warpType = warpType;
    }

    public void setBodyWarpParams(BodyWarpParams bodyWarpParams) {
        this.bodyWarpParams = bodyWarpParams;
    }

    @Override
    public FrameInput clone() {
        try {
            return (FrameInput) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
