package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Routes render-stage failures to the file and result callbacks.
 */
public class RenderFailedListener implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public RenderFailedListener(EditEngine editor) {
        this.editor = editor;
    }

    /** Surfaces the render failure to both callbacks under the editor's error offset. */
    @Override
    public void onStatus(int status, String message) {
        if (editor.fileCallback != null) {
            // The file callback gets the offset code plus the raw status. The result callback gets
            // the offset code with the original message.
            editor.fileCallback.onFileSaved(editor.errorOffset + status, status, "render failed!!!");
        }
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + status, message);
        }
        // Logged at info level, while the other error listeners use MDLog.e.
        MDLog.i("EditProcess", MiscUtils.newBuilderOf("[").append(editor.errorOffset + status).append("]").append(message).toString());
    }
}
