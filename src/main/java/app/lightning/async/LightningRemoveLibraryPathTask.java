/*
 * Removes a library path the same way as the engine task, but targets a renderer implementation,
 * which carries its own engine handle and native removal method.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl;

public final class LightningRemoveLibraryPathTask implements Runnable {
    public final LightningRenderImpl renderer;
    public final String path;

    public LightningRemoveLibraryPathTask(LightningRenderImpl renderer,
                                   String path) {
        this.renderer = renderer;
        this.path = path;
    }

    @Override
    public void run() {
        // The handle is read once into a local; zero skips the native call, so the path is left in
        // place.
        long engineIns = renderer.engineIns;
        if (engineIns != 0L) {
            renderer.nativeRemoveLibraryPath(engineIns, path);
        }
    }
}
