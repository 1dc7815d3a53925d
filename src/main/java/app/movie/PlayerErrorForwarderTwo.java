/*
 * Reads resultCallback at call time, so a callback set or cleared after construction takes effect;
 * the reported and logged code is 100000 + errorType, so errorType 7 appears as 100007.
 */
package app.movie;

import app.callback.ResultCallback;
import app.callback.StatusCallback;
import com.galravan.mdlog.MDLog;

/**
 * Forwards player error status to the resultCallback and logs it.
 */
public class PlayerErrorForwarderTwo implements StatusCallback {

    public final MediaEngine player;

    public PlayerErrorForwarderTwo(MediaEngine player) {
        this.player = player;
    }

    @Override
    public void onStatus(int errorType, String message) {
        ResultCallback resultCallback = player.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(100000 + errorType, message);
        }
        MDLog.e("media", "[" + (100000 + errorType) + "]" + message);
    }
}
