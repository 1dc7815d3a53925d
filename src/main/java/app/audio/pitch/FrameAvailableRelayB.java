/*
 * Does the same work as FrameAvailableRelay: it reads the renderer's current decode callback on
 * each frame event and hands it the SurfaceTexture.
 */
package app.audio.pitch;

import android.graphics.SurfaceTexture;

public class FrameAvailableRelayB implements SurfaceTexture.OnFrameAvailableListener{
	public final PreviewRenderer renderer;

	public FrameAvailableRelayB(PreviewRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		PreviewRenderer.DecodeCallback decodeCallback = renderer.decodeCallback;
		// With no callback set the event is ignored; a callback that is not a CallbackHandler
		// throws ClassCastException here.
		if (decodeCallback != null) { ((CallbackHandler) decodeCallback).dispatchFrame(surfaceTexture); }
	}
}
