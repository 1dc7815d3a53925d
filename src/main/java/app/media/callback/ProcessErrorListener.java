package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Routes processor-level failures to {@code resultCallback} and logs them.
 */
public class ProcessErrorListener implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /** Binds to {@code editor}. */
    public ProcessErrorListener(EditEngine editor) {
        this.editor = editor;
    }

    /**
     * Only the result callback is notified. The file callback is not used, unlike the encoder and
     * render listeners.
     */
    @Override
    public void onStatus(int status, String message) {
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + status, message);
        }
        // The log line uses the same offset code as the callback.
        MDLog.e("EditProcess", MiscUtils.newBuilderOf("[").append(editor.errorOffset + status).append("]").append(message).toString());
    }
}
