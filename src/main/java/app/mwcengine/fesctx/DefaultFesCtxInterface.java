package app.mwcengine.fesctx;

/**
 * The app's default FES context for the MWC engine, used when the host gives none. The engine stand-in
 * (com.mk.worker.engine.MWCEngineConfig) only keeps it; nothing calls into it.
 */
public class DefaultFesCtxInterface {
}
