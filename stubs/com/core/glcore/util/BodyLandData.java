// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): the body landmarks carried with a frame.
package com.core.glcore.util;

import com.momocv.bodylandmark.BodyLandmarkPostInfo;

public class BodyLandData {
    public BodyLandmarkPostInfo info;
}
