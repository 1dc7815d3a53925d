// Stand-in for the maker's vision engine (com.momocv.bodylandmark): the parameters of a body landmark detection.
package com.momocv.bodylandmark;

import com.momocv.BaseParams;

public class BodyLandmarkParams extends BaseParams {
    public boolean detect_single_frame_;
}
