// Stand-in for the media SDK's decoder callback handler (app.audio.pitch.CallbackHandler, also named
// FrameDecoder.CallbackHandler): counts the decoded frames handed to it, keeps the last, and whether decoding completed.
package app.audio.pitch;

import android.graphics.SurfaceTexture;

public class CallbackHandler implements PreviewRenderer.DecodeCallback {
    public int frames;
    public SurfaceTexture lastFrame;
    public boolean completed;

    public void dispatchFrame(SurfaceTexture frame) {
        frames++;
        lastFrame = frame;
    }

    public void onComplete(Object result) {
        completed = true;
    }
}
