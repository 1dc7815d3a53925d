package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Routes encoder-stage failures to the file and result callbacks with the
 * editor's error offset applied to each code, and logs them through MDLog.
 */
public class EncoderErrorListener implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public EncoderErrorListener(EditEngine editor) {
        this.editor = editor;
    }

    /** {@inheritDoc} */
    @Override
    public void onStatus(int status, String message) {
        if (editor.fileCallback != null) {
            // The file callback gets the offset code and the raw status. The result callback gets
            // only the offset code. Example: offset 10000 and status 3 give 10003.
            editor.fileCallback.onFileSaved(editor.errorOffset + status, status, "encoder error!!!");
        }
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + status, message);
        }
        // Logged at error level as "[code]message", using the offset code.
        MDLog.e("media", MiscUtils.newBuilderOf("[").append(editor.errorOffset + status).append("]").append(message).toString());
    }
}
