/*
 * Skips drawing while a gate is set and not ready; otherwise draws normally.
 */
package app.render;

import render.thread.ReadinessCheck;

public class GatedRenderer extends GlRenderer {
    public ReadinessCheck gate = null;

    @Override
    public void drawFrame() {
        if (gate != null && !gate.isReady()) {
            return;
        }
        super.drawFrame();
    }
}
