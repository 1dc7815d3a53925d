// Stand-in for the maker's vision engine (com.momocv.videoprocessor): the attributes of one face.
package com.momocv.videoprocessor;

public class FaceAttribute {
    public float age_;
    public int gender_;
}
