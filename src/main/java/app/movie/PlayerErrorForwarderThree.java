/*
 * Forwards status reports to the engine's resultCallback with the code shifted by 100000, for
 * example errorType -1 becomes 99999; delivery is skipped when no callback is registered, but the
 * message is still logged.
 */
package app.movie;

import app.callback.ResultCallback;
import app.callback.StatusCallback;
import com.galravan.mdlog.MDLog;

public class PlayerErrorForwarderThree implements StatusCallback {

    public final MediaEngine player;

    public PlayerErrorForwarderThree(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void onStatus(int errorType, final String error) {
        ResultCallback resultCallback = player.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(100000 + errorType, error);
        }
        MDLog.e("media", "[" + (100000 + errorType) + "]" + error);
    }
}
