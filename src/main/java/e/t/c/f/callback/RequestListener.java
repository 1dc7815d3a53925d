package e.t.c.f.callback;

import app.engine.base.frame.FrameInput;

/**
 * Callback that receives a FrameInput; instances can be handed to ListenerRegistry.addListener.
 */
public interface RequestListener {

    void handleCall(FrameInput frame);
}
