package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Forwards splice-time errors to the session's result callback.
 */
public class SpliceErrorListener implements StatusCallback {

    /** Owning session. */
    public final RecordSession session;

    /**
     * Binds to {@code session}.
     *
     * @param session the session
     */
    public SpliceErrorListener(RecordSession session) {
        this.session = session;
    }

    /** Surfaces the splice error to {@code resultCallback}. */
    @Override
    public void onStatus(int status, String message) {
        // Logged even when no result callback is set.
        MDLog.e("RecoderUtils", "Splice file is failed because of " + message);
        if (session.resultCallback != null) {
            // Fixed base 100000, not an editor offset. Status 5 gives 100005, and the message is
            // prefixed "[100005]".
            int errorCode = 100000 + status;
            session.resultCallback.onResult(errorCode, MiscUtils.newBuilderOf("[").append(errorCode).append("]").append(message).toString());
        }
    }
}
