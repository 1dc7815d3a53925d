package app.media.movie.callback;

import i.b.a.render.FrameCaptureRenderer;

/** The engine's side of a render thread: the host a GL render thread is configured with (GlRenderHandler.config). */
public interface EngineCallback extends FrameCaptureRenderer.RenderHost {
}
