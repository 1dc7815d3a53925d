// Stand-in for the maker's vision engine (com.momocv.beauty): the warp strengths for one body.
package com.momocv.beauty;

public class BodyWarpGroup {
    public float body_width_;
    public float legs_length_;
    public float up_body_scale_factor_;
}
