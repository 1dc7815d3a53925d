package app.share.callback;

import com.normelix.yo.ud.AudioManager;

public final class AudioStopRunnableB implements Runnable {
    public final AudioManager owner;

    @Override
    public final void run() {
        AudioManager manager = owner;
        manager.startCallback.invoke(manager.resultParams);
    }

    public AudioStopRunnableB(AudioManager owner) {
        this.owner = owner;
    }
}
