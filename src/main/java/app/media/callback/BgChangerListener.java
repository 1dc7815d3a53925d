package app.media.callback;

import com.galravan.mdlog.MDLog;
import com.imomo.momo.mediaencoder.FFBgChanger;

/**
 * Bridges {@link FFBgChanger.OnBgChangerListener} to the editor's
 * callbacks. On completion, hands off to
 * {@link EditEngine#finishBgChange(EditEngine, long)}.
 */
public class BgChangerListener implements FFBgChanger.OnBgChangerListener {

    /** Owning editor. */
    public final EditEngine editor;

    /** Passed to {@link EditEngine#finishBgChange(EditEngine, long)} on completion. */
    public final long startTime;

    /**
     * Binds to {@code editor} and stashes {@code startTime}.
     *
     * @param editor    the editor
     * @param startTime start timestamp of the bg-change run
     */
    public BgChangerListener(EditEngine editor, long startTime) {
        this.editor = editor;
        // Kept until progress reaches 100, then handed to finishBgChange.
        this.startTime = startTime;
    }

    /**
     * Reports a bg-changer failure as code {@code 8005} (plus the editor's
     * error offset) to the callbacks and logs the message.
     *
     * @param code error code from the bg changer (not forwarded)
     */
    @Override
    public void onError(int code) {
        // The bg changer's own code is dropped. Callers always get 8005 plus the offset, with 8005
        // as the raw status.
        if (editor.fileCallback != null) {
            editor.fileCallback.onFileSaved(editor.errorOffset + 8005, 8005, "BgChanger running error");
        }
        if (editor.resultCallback != null) {
            editor.resultCallback.onResult(editor.errorOffset + 8005, "BgChanger running error");
        }
        MDLog.e("EditProcess", "BgChanger running error");
    }

    /** Forwards progress and, at {@code 100}, completes the bg-change pipeline. */
    @Override
    public void onProgress(int progress) {
        if (editor.progressListener != null) {
            editor.progressListener.onLevel(progress);
        }
        // Completion runs at 100 whether or not a progress listener is set.
        if (progress == 100) {
            // finishBgChange runs before onEnd is reported.
            EditEngine.finishBgChange(editor, startTime);
            if (editor.progressListener != null) {
                editor.progressListener.onEnd();
            }
        }
    }

}
