/*
 * Forwards each new SurfaceTexture frame to the renderer's decode callback. The callback is read
 * again on every event, so a callback set or cleared later takes effect, and a frame arriving
 * while none is set is dropped.
 */
package app.audio.pitch;

import android.graphics.SurfaceTexture;

public class FrameAvailableRelay implements SurfaceTexture.OnFrameAvailableListener{

	public final PreviewRenderer renderer;
	public FrameAvailableRelay(PreviewRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		PreviewRenderer.DecodeCallback decodeCallback = renderer.decodeCallback;
		// The cast requires the callback to be a CallbackHandler; any other implementation fails
		// with ClassCastException.
		if (decodeCallback != null) { ((CallbackHandler) decodeCallback).dispatchFrame(surfaceTexture); }
	}
}
