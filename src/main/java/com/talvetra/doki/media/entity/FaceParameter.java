package com.talvetra.doki.media.entity;

import android.graphics.RectF;

/**
 * One detected face as the face filters receive it in a batch: its 137-point landmarks (in pixels,
 * normalized, and in clip space), its normalized 104-point landmarks, the face mesh triangles
 * (positions, then texture coordinates), the two eye boxes (left, right) and the beauty warp
 * levels.
 */
public class FaceParameter {
    public float[] landMark137;
    public float[] pointLandMark137;
    public float[] pointVertexCoord137;
    public float[] pointLandMark104;
    public float[][] faceArray;
    public RectF[] eyeBoundBox;
    public XCameraWarpLevelParams xCameraWarpLevelParams = new XCameraWarpLevelParams();
    public MakeUp makeUp = new MakeUp();

    public MakeUp getMakeUp() {
        return makeUp;
    }

    public float[] getLandMark137() {
        return landMark137;
    }

    public float[] getPointLandMark137() {
        return pointLandMark137;
    }

    public float[] getPointVertexCoord137() {
        return pointVertexCoord137;
    }

    public float[] getPointLandMark104() {
        return pointLandMark104;
    }

    public float[][] getFaceArray() {
        return faceArray;
    }

    public RectF[] getEyeBoundBox() {
        return eyeBoundBox;
    }

    public XCameraWarpLevelParams getXCameraWarpLevelParams() {
        return xCameraWarpLevelParams;
    }
}
