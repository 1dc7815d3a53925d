package kit.login.onestep.wrapper.number;

import kit.script.core.callback.ResultCallback;
import login.api.NumberCallback;

/**
 * The number callback BaseAuthProvider delivers an offered number to: the script callback and the id
 * of the call it answers.
 */
public class OfferNumberListener implements NumberCallback {
    public ResultCallback callback;
    public int callbackId;

    public OfferNumberListener(ResultCallback callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }
}
