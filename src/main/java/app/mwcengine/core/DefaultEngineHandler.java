package app.mwcengine.core;

/**
 * The app's default engine handler for the MWC engine, used when the host gives none. The engine stand-in
 * (com.mk.worker.engine.MWCEngineConfig) only keeps it; nothing calls into it.
 */
public class DefaultEngineHandler {
}
