/*
 * Declares a callback that receives one FrameInput on each handleCall.
 */
package e.t.c.f.callback;

import media.sdk.face.FrameInput;

public interface RequestListener {

    void handleCall(FrameInput frame);
}
