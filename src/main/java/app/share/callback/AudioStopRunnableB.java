package app.share.callback;

import com.normelix.yo.ud.AudioManager;
import com.normelix.yo.ud.AudioManager$RecordListener$CompleteCallback;

public final class AudioStopRunnableB implements Runnable {
    public final AudioManager$RecordListener$CompleteCallback owner;

    @Override
    public final void run() {
        AudioManager manager = owner.this$1.this$0;
        manager.startCallback.invoke(manager.resultParams);
    }

    public AudioStopRunnableB(AudioManager$RecordListener$CompleteCallback owner) {
        this.owner = owner;
    }
}
