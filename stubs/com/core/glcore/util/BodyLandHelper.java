// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): keeps the body landmark switch, model and the last
// body infos; no model runs, so process finds no bodies.
package com.core.glcore.util;

import com.momocv.MMJoint;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;

import engine.vision.core.detect.FaceParamsHolder;
import media.image.DecodedImage;

public class BodyLandHelper {
    public static boolean useBodyLand;
    public static boolean modelType;
    public static String modelPath;
    public static BodyLandmarkPostInfo bodyInfos;

    public static boolean isUseBodyLand() {
        return useBodyLand;
    }

    public static void setUseBodyLand(boolean use) {
        useBodyLand = use;
    }

    public static void setModelTypeAndPath(boolean type, String path) {
        modelType = type;
        modelPath = path;
    }

    public static void process(DecodedImage image, FaceParamsHolder holder, BodyLandmarkPostInfo info) {
        if (info != null) {
            info.multi_person_ = new MMJoint[0][];
        }
    }

    public static void setBodyInfos(BodyLandmarkPostInfo info) {
        bodyInfos = info;
    }

    public static void release() {
        bodyInfos = null;
        modelPath = null;
    }
}
