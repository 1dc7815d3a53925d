/*
 * Reports a file-save callback as an export failure. The posted task reads the presenter's
 * listener only when it runs. If a listener is set, the task passes the path to onExportFailed,
 * and errorCode and progress are ignored.
 */
package recorder.videoedit.listeners;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.callback.FileCallback;

import core.thread.EventBus;

public class ErrorRelay implements FileCallback {
    public final VideoEditPresenter owner;

    public ErrorRelay(VideoEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onFileSaved(final int errorCode, final int progress, final String path) {
        EventBus.post(new Runnable() {
            @Override
            public void run() {
                VideoEditPresenter.EditCallback callback = owner.listener;
                if (callback != null) {
                    ((VideoEditFragment.ExportCallback) callback).onExportFailed(path);
                }
            }
        });
    }
}
