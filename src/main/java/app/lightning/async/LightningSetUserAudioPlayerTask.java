/*
 * Hands a user audio player to the renderer's native side when run() executes, using the engine
 * handle the renderer holds at that moment.
 */
package app.lightning.async;

import com.momo.xeengine.audio.IXAudioPlayer;
import com.momo.xeengine.lightningrender.LightningRenderImpl;

public final class LightningSetUserAudioPlayerTask implements Runnable {
    public final LightningRenderImpl renderer;
    public final IXAudioPlayer player;

    public LightningSetUserAudioPlayerTask(LightningRenderImpl renderer,
                                    IXAudioPlayer player) {
        this.renderer = renderer;
        this.player = player;
    }

    @Override
    public void run() {
        // The local copy keeps the check and the call on one handle value; zero makes the task a
        // no-op.
        long engineIns = renderer.engineIns;
        if (engineIns != 0L) {
            renderer.nativeSetUserAudioPlayer(engineIns, player);
        }
    }
}
