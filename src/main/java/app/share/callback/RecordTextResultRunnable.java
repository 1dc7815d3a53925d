package app.share.callback;

import com.normelix.yo.ud.AudioManager;

/**
 * When run, invokes the audio manager's startCallback with its resultParams, reading both fields
 * only at that moment.
 */
public final class RecordTextResultRunnable implements Runnable {
    public final AudioManager owner;

    @Override
    public final void run() {
        AudioManager manager = owner;
        manager.startCallback.invoke(manager.resultParams);
    }

    public RecordTextResultRunnable(AudioManager owner) {
        this.owner = owner;
    }
}
