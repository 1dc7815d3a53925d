/*
 * Forwards player start, progress, time and stop events to the video edit fragment. It posts one
 * task per event to the EventBus, and each task carries the fragment and any event value. Every
 * handler requires the owner's fragment to be a non-null VideoEditFragment and throws otherwise.
 */
package recorder.videoedit.listeners;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.callback.RecorderListener;

import app.recorder.ui.editor.listener.PlayStartTask;
import app.recorder.ui.editor.listener.PlayTimeTask;
import app.recorder.ui.editor.listener.PlayProgressTask;
import app.recorder.ui.editor.listener.PlayStopTask;

import core.thread.EventBus;

import java.util.Objects;

public class EditPlayerCallback implements RecorderListener {

    public final VideoEditPresenter owner;

    public EditPlayerCallback(final VideoEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        VideoEditFragment fragment = (VideoEditFragment) owner.fragment;
        Objects.requireNonNull(fragment);
        EventBus.post(new PlayStartTask(fragment));
    }

    @Override
    public void onProgress(final float progress) {
        // Treats progress as a fraction of the duration: 0.25 of a duration of 20000 stores 5000,
        // and the cast drops any fractional part.
        owner.lastPosition = (long) (owner.video.duration * progress);
        VideoEditFragment fragment = (VideoEditFragment) owner.fragment;
        Objects.requireNonNull(fragment);
        EventBus.post(new PlayProgressTask(fragment,progress));
    }

    @Override
    public void onTime(long time) {
        VideoEditFragment fragment = (VideoEditFragment) owner.fragment;
        Objects.requireNonNull(fragment);
        EventBus.post(new PlayTimeTask(fragment,time));
    }

    @Override
    public void onStop() {
        VideoEditFragment fragment = (VideoEditFragment) owner.fragment;
        Objects.requireNonNull(fragment);
        EventBus.post(new PlayStopTask(fragment));
    }

}
