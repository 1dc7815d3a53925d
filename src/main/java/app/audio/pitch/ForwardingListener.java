/*
 * Relays each item update unchanged to the listener field of the given CameraController, read anew
 * on every call.
 */
package app.audio.pitch;

import app.camera.core.CameraApi.StateListener;

public class ForwardingListener implements StateListener {
    public final CameraController target;

    public ForwardingListener(CameraController target) {
        this.target = target;
    }

    @Override
    public void onItemUpdate(int i, String s) {
        target.listener.onItemUpdate(i, s);
    }
}
