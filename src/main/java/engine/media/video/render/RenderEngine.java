package engine.media.video.render;

import engine.media.video.callback.RenderCallback;

/**
 * The render engine of the recorder: its settings carry the effect parameters the frames are drawn
 * with. GL drawing itself runs in the maker's renderer.
 */
public class RenderEngine {
    /** Settings of the running engine. */
    public static class Settings {
        public Object effectParams;
    }

    /** A render request and the effect parameters it asks for. */
    public static class Request {
        public Object effectParams;
    }

    /** Render hook that hands a request's effect parameters to the engine for the next frame. */
    public static class EngineCallback implements RenderCallback {
        public final RenderEngine engine;
        public final Request request;

        public EngineCallback(RenderEngine engine, Request request) {
            this.engine = engine;
            this.request = request;
        }
    }

    public final Settings settings = new Settings();
}
