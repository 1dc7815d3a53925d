/*
 * Delivers a data event to the renderer's engine handle. run() reads the event's name and content
 * and sends both through the renderer's native call.
 */
package app.lightning.async;

import com.momo.xeengine.event.DataEvent;
import com.momo.xeengine.lightningrender.LightningRenderImpl;

public final class LightningSendDataEventTask implements Runnable {
    public final LightningRenderImpl renderer;
    public final DataEvent event;

    public LightningSendDataEventTask(LightningRenderImpl renderer,
                               DataEvent event) {
        this.renderer = renderer;
        this.event = event;
    }

    @Override
    public void run() {
        // A zero handle drops the event, and the event's getters are not called in that case.
        long engineIns = renderer.engineIns;
        if (engineIns != 0L) {
            renderer.nativeSendDataEvent(engineIns, event.getName(), event.getContent());
        }
    }
}
