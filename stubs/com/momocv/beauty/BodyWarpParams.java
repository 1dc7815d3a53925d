// Stand-in for the maker's vision engine (com.momocv.beauty): the input of a body warp.
package com.momocv.beauty;

import com.momocv.MMJoint;

public class BodyWarpParams {
    public MMJoint[][] body_keypoints_;
    public boolean body_warp_gradual_switch_;
    public float body_warp_gradual_thresh_;
    public BodyWarpGroup[] body_warp_params_group_;
    public int image_width_;
    public int image_height_;
    public int rotate_degree_;
    public int restore_degree_;
    public boolean fliped_show_;
}
