package app.audio.pitch;

/**
 * Exif state of the camera frames the player's render thread checks (GlRenderHandler, command 16/2):
 * whether exif is wanted, the camera status bits (0x10: a bitmap is there), and whether it was taken.
 */
public class ExifInfo {
    public boolean needExif;
    public int status;
    public boolean gotExif;

    /** Takes the exif of the current frame. */
    public void update() {
        gotExif = true;
    }
}
