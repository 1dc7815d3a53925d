/*
 * Turns a file-saved callback into the cut-failure path: onFileSaved ignores its what, extra and
 * message arguments and posts a new CutErrorTask to the fragment's handler, which then runs the
 * cleanup.
 */
package app.recorder.ui.listener;

import app.callback.FileCallback;
import e.t.callback.Handler2;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public class CutErrorListener implements FileCallback {
    public final VideoCutFragment fragment;
    public final Handler2 callback;

    public CutErrorListener(VideoCutFragment fragment, Handler2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFileSaved(int what, int extra, String message) {
        Runnable r = new CutErrorTask(fragment, callback);
        fragment.handler.post(r);
    }
}
