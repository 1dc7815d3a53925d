/*
 * Carries an on/off flag for the engine's debug display and applies it through a native call when
 * run() executes.
 */
package app.engine.async;

import com.momo.xeengine.game.GameEngine;

public final class ShowDebugInfoTask implements Runnable {
    public final GameEngine engine;
    public final boolean enabled;

    public ShowDebugInfoTask(GameEngine engine, boolean enabled) {
        this.engine = engine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A zero handle turns run() into a no-op, so the flag is not applied.
        long engineIns = engine.engineIns;
        if (engineIns != 0L) {
            engine.nativeShowDebugInfo(engineIns, enabled);
        }
    }
}
