// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): the callbacks of the face-rig (animoji) engine.
package com.core.glcore.util;

public interface FaceRigHandler {
    void onFaceDetect(int faceCount);

    byte[] onAssembleTalvoTixFeature();

    byte[] onLoadTalvoTixModel();

    void onSaveFadeRigFeature(byte[] feature);

    void onStartTalvoTixModel();

    void onStopTalvoTixModel();

    byte[] onLoadFaModel();

    byte[] onLoadFdModel();

    void onTalvoTixStatusChanged(boolean active, TalvoTixAnim talvoTixAnim);
}
