package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.StatusCallback;
import app.util.MiscUtils;

/**
 * Routes resample-time failures to the result callback, annotated with
 * the output audio format.
 */
public class ResampleErrorListener implements StatusCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public ResampleErrorListener(EditEngine editor) {
        this.editor = editor;
    }

    /** Surfaces the resample error to the result callback. */
    @Override
    public void onStatus(int status, String message) {
        if (editor.resultCallback != null) {
            // The output format is appended to the message, with bits always reported as 16, e.g.
            // " OutSampleRate:44100 OutBits:16 OutChannels:2 IsUseSoft:false".
            editor.resultCallback.onResult(editor.errorOffset + status, message + " OutSampleRate:" + editor.outSampleRate + " OutBits:" + 16 + " OutChannels:" + editor.outChannels + " IsUseSoft:" + editor.useSoftEncoder);
        }
        // Only the result callback is notified. Nothing goes to the file callback.
        MDLog.e("EditProcess", MiscUtils.newBuilderOf("[").append(editor.errorOffset + status).append("]").append(message).toString());
    }
}
