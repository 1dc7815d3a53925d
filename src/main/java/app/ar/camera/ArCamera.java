package app.ar.camera;

/**
 * A camera of the XE AR module, bound to one renderer: resume opens it, pause closes it, and the
 * frame info tells the size of the frames it delivers.
 */
public interface ArCamera {
    void resume();

    void pause();

    ArFrameInfo getFrameInfo();

    /** Size of the frames the camera delivers. */
    class ArFrameInfo {
        public int width;
        public int height;

        public ArFrameInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
