// Stand-in for the maker's vision engine (com.momocv): one body key point.
package com.momocv;

public class MMJoint {
    public float x_;
    public float y_;
    public float score_;
}
