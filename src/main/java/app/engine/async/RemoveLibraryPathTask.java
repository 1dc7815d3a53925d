/*
 * Holds an engine and a path until run(), which passes the path to the engine's native
 * library-path removal call.
 */
package app.engine.async;

import com.momo.xeengine.game.GameEngine;

public final class RemoveLibraryPathTask implements Runnable {
    public final GameEngine engine;
    public final String path;

    public RemoveLibraryPathTask(GameEngine engine, String path) {
        this.engine = engine;
        this.path = path;
    }

    @Override
    public void run() {
        // The handle is read once into a local, so the zero check and the native call use the same
        // value; a zero handle skips the call.
        long engineIns = engine.engineIns;
        if (engineIns != 0L) {
            engine.nativeRemoveLibraryPath(engineIns, path);
        }
    }
}
