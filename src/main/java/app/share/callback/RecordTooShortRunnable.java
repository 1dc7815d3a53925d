package app.share.callback;

import com.normelix.yo.ud.AudioManager;

/**
 * When run, invokes the audio manager's stopCallback with one fixed message string, read from the
 * manager at run time.
 */
public final class RecordTooShortRunnable implements Runnable {
    public final AudioManager owner;

    @Override
    public final void run() {
        owner.stopCallback.invoke("\u5f55\u5236\u65f6\u95f4\u8fc7\u77ed\uff5e");
    }

    public RecordTooShortRunnable(AudioManager owner) {
        this.owner = owner;
    }
}
