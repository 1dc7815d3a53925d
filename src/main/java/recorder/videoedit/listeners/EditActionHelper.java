/*
 * postEditEvents posts two tasks to the EventBus: first one that closes the edit fragment's
 * dialog, then one that restarts the owner's preview. The owner's fragment must be a non-null
 * VideoEditFragment, or the call throws.
 */
package recorder.videoedit.listeners;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.callback.PitchListener;

import app.recorder.ui.listener.CloseDialogTask;

import core.thread.EventBus;

import java.util.Objects;

public class EditActionHelper implements PitchListener {

    public final VideoEditPresenter owner;

    public EditActionHelper(VideoEditPresenter owner) {
        this.owner = owner;
    }

    public void postEditEvents() {
        VideoEditFragment fragment=(VideoEditFragment) this.owner.fragment;
        Objects.requireNonNull(fragment);
        EventBus.post(new CloseDialogTask(fragment));

        EventBus.post(new Runnable() {
            @Override
            public void run() {
                owner.startPreview();
            }
        });
    }
}
