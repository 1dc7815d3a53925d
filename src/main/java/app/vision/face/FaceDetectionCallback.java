package app.vision.face;

/**
 * Face-detection hook handed to the camera and to the recorder's timeline.
 */
public interface FaceDetectionCallback {
}
