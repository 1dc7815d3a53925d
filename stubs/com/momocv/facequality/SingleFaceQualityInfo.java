// Stand-in for the maker's vision engine (com.momocv.facequality): the quality of one face.
package com.momocv.facequality;

public class SingleFaceQualityInfo {
    public float quality_score;
}
