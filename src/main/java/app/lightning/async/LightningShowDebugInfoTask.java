/*
 * Toggles debug info on the renderer's engine through a native call, carrying the flag from
 * construction to run().
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl;

public final class LightningShowDebugInfoTask implements Runnable {
    public final LightningRenderImpl renderer;
    public final boolean enabled;

    public LightningShowDebugInfoTask(LightningRenderImpl renderer, boolean enabled) {
        this.renderer = renderer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A zero handle means the flag is never applied.
        long engineIns = renderer.engineIns;
        if (engineIns != 0L) {
            renderer.nativeShowDebugInfo(engineIns, enabled);
        }
    }
}
