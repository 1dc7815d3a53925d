// Stand-in for the maker's vision engine (com.momocv.beauty): the result of a body warp.
package com.momocv.beauty;

public class BodyWarpInfo {
    public float[] warped_points_;
}
