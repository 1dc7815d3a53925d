// Stand-in for the maker's vision engine (com.momocv.beauty): no native code; the warped body points are the input
// points unchanged (no warp model runs).
package com.momocv.beauty;

import com.momocv.MMJoint;

import java.util.ArrayList;
import java.util.List;

public class BeautyProcessor {
    public boolean released;

    public boolean GetWarpedBodyPoints(BodyWarpParams params, BodyWarpInfo info) {
        if (released || params == null || info == null || params.body_keypoints_ == null) {
            return false;
        }
        List<Float> points = new ArrayList<>();
        for (MMJoint[] person : params.body_keypoints_) {
            if (person == null) {
                continue;
            }
            for (MMJoint joint : person) {
                if (joint != null) {
                    points.add(joint.x_);
                    points.add(joint.y_);
                }
            }
        }
        float[] out = new float[points.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = points.get(i);
        }
        info.warped_points_ = out;
        return true;
    }

    public void Release() {
        released = true;
    }
}
