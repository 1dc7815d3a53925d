/*
 * Defers delivery of a data event. run() splits the event into its name and content and hands both
 * to the engine's native send call.
 */
package app.engine.async;

import com.momo.xeengine.event.DataEvent;
import com.momo.xeengine.game.GameEngine;

public final class SendDataEventTask implements Runnable {
    public final GameEngine engine;
    public final DataEvent event;

    public SendDataEventTask(GameEngine engine, DataEvent event) {
        this.engine = engine;
        this.event = event;
    }

    @Override
    public void run() {
        // The handle is read once so the check and the call agree; when it is zero, the event is
        // dropped and its getters are never called.
        long engineIns = engine.engineIns;
        if (engineIns != 0L) {
            // The getters run inside run(), so what is sent is what the event holds at that
            // moment.
            engine.nativeSendDataEvent(engineIns, event.getName(), event.getContent());
        }
    }
}
