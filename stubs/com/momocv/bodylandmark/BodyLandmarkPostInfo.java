// Stand-in for the maker's vision engine (com.momocv.bodylandmark): the bodies found (none without the engine).
package com.momocv.bodylandmark;

import com.momocv.MMJoint;

public class BodyLandmarkPostInfo {
    public MMJoint[][] multi_person_ = new MMJoint[0][];
}
