/*
 * Wraps closeDialog of the held VideoEditFragment in a Runnable so it can be run later or on
 * another thread.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * 关闭 Dialog 任务类
 */
public class CloseDialogTask implements Runnable {
    public final VideoEditFragment fragment;

    public CloseDialogTask(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeDialog();
    }
}
