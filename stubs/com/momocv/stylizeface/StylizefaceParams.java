// Stand-in for the maker's vision engine (com.momocv.stylizeface): the input of a stylize-face pass.
package com.momocv.stylizeface;

import com.momocv.BaseParams;

public class StylizefaceParams extends BaseParams {
    public float[][] eular_all;
    public float[][] orig_landmarks_222_all;
    public float scale_factor_;
}
