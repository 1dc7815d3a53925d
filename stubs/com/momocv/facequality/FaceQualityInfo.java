// Stand-in for the maker's vision engine (com.momocv.facequality): the result of a face quality check.
package com.momocv.facequality;

public class FaceQualityInfo {
    public SingleFaceQualityInfo[] facesqualityinfo_ = new SingleFaceQualityInfo[0];
}
