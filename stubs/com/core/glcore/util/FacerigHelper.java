// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): keeps the face-rig handler; the animoji engine is
// not here, so it is never in use and process gives no result.
package com.core.glcore.util;

import engine.vision.core.detect.FaceParamsHolder;
import engine.vision.core.detect.FacerigResult;
import media.image.DecodedImage;
import media.sdk.face.FrameInput;

public class FacerigHelper {
    public static FaceRigHandler handler;
    public static boolean useAnimojiTalvoTix;

    public static void registerTalvoTixHandler(FaceRigHandler faceRigHandler) {
        handler = faceRigHandler;
    }

    public static boolean getUseAnimojiTalvoTix() {
        return useAnimojiTalvoTix && handler != null;
    }

    public static FacerigResult process(DecodedImage image, FaceParamsHolder holder, FrameInput input) {
        return null;
    }
}
