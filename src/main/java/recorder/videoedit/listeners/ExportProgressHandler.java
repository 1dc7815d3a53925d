/*
 * Relays export progress and completion from the editor to the presenter's listener. Both
 * callbacks post a task through EventBus that reads owner.listener when it runs and does nothing
 * if it is null. Progress updates the fragment's circle view without animation. The end callback
 * removes the pending filter and then reports success or failure.
 */
package recorder.videoedit.listeners;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.progress.CircleProgressView;

import app.callback.ProgressListener;

import app.proto.VideoEditor;

import core.thread.EventBus;

import java.io.File;

public class ExportProgressHandler implements ProgressListener {
    public final File outputFile;
    public final VideoEditPresenter owner;

    public ExportProgressHandler(VideoEditPresenter owner, File outputFile) {
        this.owner = owner;
        this.outputFile = outputFile;
    }

    @Override
    public void onLevel(final float level) {
        EventBus.post(new Runnable() {
            @Override
            public void run() {
                VideoEditPresenter.EditCallback callback = owner.listener;
                if (callback != null) {
                    VideoEditFragment.ExportCallback fragmentCallback = (VideoEditFragment.ExportCallback) callback;
                    MDLog.i("Process", "onProcessProgress " + level);
                    // Progress is dropped while the fragment has no activity or its activity is
                    // finishing.
                    if (fragmentCallback.fragment.getActivity() != null
                            && !fragmentCallback.fragment.getActivity().isFinishing()) {
                        float percent = level * 100.0F;
                        // Levels below 0.05 are not shown: level 0.03 gives 3, which is skipped,
                        // while 0.42 gives 42, which is set on the view.
                        if (!(percent < 5.0F)) {
                            CircleProgressView progressView = fragmentCallback.fragment.progressView;
                            if (progressView != null) {
                                progressView.setProgressNoAnim(percent);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onEnd() {
        EventBus.post(new Runnable() {
            @Override
            public void run() {
                // With no listener the task returns at once, so the pending filter also stays on
                // the editor.
                if (owner.listener == null) return;
                // The pending filter comes off the editor before the result is reported, in both
                // the success and the failure case.
                if (owner.pendingFilter != null) {
                    ((VideoEditor) owner.processor).removeFilter(owner.pendingFilter);
                }
                // Success is judged only by whether the output file exists. If it does, onExportFinished gets
                // its path; otherwise onExportFailed is called.
                if (outputFile.exists()) {
                    ((VideoEditFragment.ExportCallback) owner.listener).onExportFinished(outputFile.getAbsolutePath());
                } else {
                    ((VideoEditFragment.ExportCallback) owner.listener).onExportFailed("合成失败");
                }
            }
        });
    }
}
