/*
 * Turns per-frame body landmarks into body-warp settings. warpBody fills one params object and its
 * single warp group from the frame geometry, the keypoints and the public width, leg-length and
 * upper-body-scale fields. It then has BeautyProcessor write warped points into a reused info
 * object and attaches both to the frame. warpBody and release are synchronized on the instance.
 */
package app.audio.pitch;

import com.galravan.mdlog.MDLog;
import com.momocv.MMJoint;
import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BodyWarpGroup;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.beauty.BodyWarpParams;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;
import media.sdk.face.FrameInput;

public class BodyWarpProcessor {
    public BodyWarpParams warpParams;
    public BodyWarpGroup warpGroup;
    public BodyWarpInfo warpInfo;

    public float bodyWidth = 0.0f;
    public float upBodyScale = 0.55f;
    public float legsLength = 0.0f;
    public boolean gradualSwitch = true;

    public BeautyProcessor beautyProcessor = new BeautyProcessor();

    public void setGradualSwitch(boolean switcher){
        gradualSwitch = switcher;
        MDLog.i("ImageProcess", "BodyWarpProcessor gradualSwitch = " + gradualSwitch);
    }

    /**
     * The params and group are created before the null checks, so they exist even after a frame
     * without landmarks. When postInfo or its multi_person_ array is null, nothing is set on the
     * frame.
     */
    public synchronized void warpBody(FrameInput frameInput, int imgWidth, int imgHeight, int rotation,
                               int logicScreenOrientation, boolean flipped, BodyLandmarkPostInfo postInfo) {
        if(warpParams == null) {
            warpParams = new BodyWarpParams();
        }
        if(warpGroup == null){
            warpGroup = new BodyWarpGroup();
            // The group is the only entry of the params' group array, so later changes to
            // warpGroup's fields reach the params without rebuilding the array.
            warpParams.body_warp_params_group_ = new BodyWarpGroup[1];
            warpParams.body_warp_params_group_[0] = warpGroup;
        }
        if(postInfo == null){
            return;
        }
        MMJoint[][] multiPerson = postInfo.multi_person_;
        if(multiPerson == null){
            return;
        }
        warpParams.image_width_ = imgWidth;
        warpParams.image_height_ = imgHeight;
        warpParams.body_keypoints_ = multiPerson;
        warpParams.rotate_degree_ = rotation;
        warpParams.restore_degree_ = logicScreenOrientation;
        warpParams.fliped_show_ = flipped;
        warpParams.body_warp_gradual_switch_ = gradualSwitch;
        // Only the switch is configurable; the threshold is set to 1.0 on every call.
        warpParams.body_warp_gradual_thresh_ = 1.0f;

        warpGroup.body_width_ = bodyWidth;
        warpGroup.legs_length_ = legsLength;
        warpGroup.up_body_scale_factor_ = upBodyScale;

        if(warpInfo == null){
            warpInfo = new BodyWarpInfo();
        }
        // The same warpInfo instance is reused, so every frame holds a reference to one shared
        // object.
        frameInput.setBodyWarpParams(warpParams);
        beautyProcessor.GetWarpedBodyPoints(warpParams, warpInfo);
        frameInput.bodyWarpInfo = warpInfo;
    }

    /**
     * The null check means a second call only logs.
     */
    public synchronized void release(){
        if(beautyProcessor != null) {
            beautyProcessor.Release();
            beautyProcessor = null;
        }
        MDLog.i("ImageProcess", "BodyWarpProcessor release !!!");
    }
}
