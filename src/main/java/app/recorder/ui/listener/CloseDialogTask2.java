/*
 * Runnable that calls closeDialog on the held VideoEditFragment when run; it keeps no other state.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class CloseDialogTask2 implements Runnable {

    public final VideoEditFragment fragment;

    public CloseDialogTask2(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeDialog();
    }
}
