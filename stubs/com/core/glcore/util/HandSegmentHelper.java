// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): keeps the frame size and orientation it is given;
// no segmentation model runs, so process finds nothing.
package com.core.glcore.util;

import com.momocv.handsg.HandsgInfo;

import engine.vision.core.detect.FaceParamsHolder;
import media.image.DecodedImage;
import media.sdk.face.FrameInput;

public class HandSegmentHelper {
    public static int width;
    public static int height;
    public static int rotateDegree;
    public static int restoreDegree;

    public static void setWidth(int w) {
        width = w;
    }

    public static void setHeight(int h) {
        height = h;
    }

    public static void setRotateDegree(int degree) {
        rotateDegree = degree;
    }

    public static void setRestoreDegree(int degree) {
        restoreDegree = degree;
    }

    public static int getRotateDegree() {
        return rotateDegree;
    }

    public static int getRestoreDegree() {
        return restoreDegree;
    }

    public static HandsgInfo process(DecodedImage image, FaceParamsHolder holder, FrameInput input) {
        return null;
    }

    public static void dispatchSegmentInfo(HandsgInfo info, FrameInput input) {
        input.handsgInfo = info;
    }

    public static void release() {
        width = 0;
        height = 0;
    }
}
