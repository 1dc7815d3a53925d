/*
 * Defers handing a user-supplied audio player to the engine. run() passes the player reference
 * itself to native code.
 */
package app.engine.async;

import com.momo.xeengine.audio.IXAudioPlayer;
import com.momo.xeengine.game.GameEngine;

public final class SetUserAudioPlayerTask implements Runnable {
    public final GameEngine engine;
    public final IXAudioPlayer player;

    public SetUserAudioPlayerTask(GameEngine engine, IXAudioPlayer player) {
        this.engine = engine;
        this.player = player;
    }

    @Override
    public void run() {
        // The handle is read once into a local; a zero handle means run() returns without setting
        // the player.
        long engineIns = engine.engineIns;
        if (engineIns != 0L) {
            engine.nativeSetUserAudioPlayer(engineIns, player);
        }
    }
}
