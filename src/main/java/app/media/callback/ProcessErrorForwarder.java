package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Pass-through error forwarder — surfaces {@code code} plus the editor's
 * error offset with the original message to {@code resultCallback} and
 * an {@code MDLog} entry.
 */
public class ProcessErrorForwarder implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public ProcessErrorForwarder(EditEngine editor) {
        this.editor = editor;
    }

    /** {@inheritDoc} */
    @Override
    public void onStatus(int code, String message) {
        // The code is offset here only. Example: offset 10000 and code 7 report 10007.
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + code, message);
        }
        // Logged as "[10007]message" at error level, even when no result callback is set.
        MDLog.e("EditProcess", MiscUtils.newBuilderOf("[").append(editor.errorOffset + code).append("]").append(message).toString());
    }

}
