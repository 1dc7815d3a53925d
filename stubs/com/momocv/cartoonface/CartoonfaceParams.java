// Stand-in for the maker's vision engine (com.momocv.cartoonface): the input of a cartoon-face pass.
package com.momocv.cartoonface;

import com.momocv.BaseParams;

public class CartoonfaceParams extends BaseParams {
    public float[] eular;
    public float[] orig_landmarks_222_;
}
