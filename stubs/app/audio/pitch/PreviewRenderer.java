// Stand-in for the media SDK's decode preview renderer (app.audio.pitch.PreviewRenderer): the SurfaceTexture a video is
// decoded into, and the callback its frames go to. No GL here: nothing is drawn.
package app.audio.pitch;

public class PreviewRenderer {
    /** Takes the renderer's decoded frames. */
    public interface DecodeCallback {
    }

    public DecodeCallback decodeCallback;
}
