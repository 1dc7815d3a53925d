package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Routes pitch-shift errors to the file and result callbacks.
 */
public class PitchShiftErrorListener implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public PitchShiftErrorListener(EditEngine editor) {
        this.editor = editor;
    }

    /** Surfaces the pitch-shift error to the callbacks and logs the message. */
    @Override
    public void onStatus(int status, String message) {
        if (editor.fileCallback != null) {
            // The file callback gets the offset code plus the raw status. The result callback gets
            // the offset code with the message.
            editor.fileCallback.onFileSaved(editor.errorOffset + status, status, "PitchShift failed!!!");
        }
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + status, message);
        }
        // Logged at error level as "[code]message" with the offset code.
        MDLog.e("EditProcess", MiscUtils.newBuilderOf("[").append(editor.errorOffset + status).append("]").append(message).toString());
    }
}
