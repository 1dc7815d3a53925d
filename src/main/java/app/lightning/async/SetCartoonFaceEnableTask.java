/*
 * Turns cartoon-face mode on or off. Unlike the level-based tasks, it holds the renderer itself
 * and reads that renderer's pointer when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl;

public final class SetCartoonFaceEnableTask implements Runnable {
    public final LightningRenderImpl renderer;
    public final boolean enabled;

    public SetCartoonFaceEnableTask(LightningRenderImpl renderer, boolean enabled) {
        this.renderer = renderer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        renderer.nativeSetCartoonFaceEnable(renderer.lightningRenderPointer, enabled);
    }
}
