package app.share.callback;

import com.normelix.yo.ud.AudioManager;
import com.normelix.yo.ud.AudioManager$RecordListener$StopCallback;

public final class AudioStopRunnableA implements Runnable {
    public final AudioManager$RecordListener$StopCallback owner;

    @Override
    public final void run() {
        AudioManager manager = owner.this$1.this$0;
        manager.startCallback.invoke(manager.resultParams);
    }

    public AudioStopRunnableA(AudioManager$RecordListener$StopCallback owner) {
        this.owner = owner;
    }
}
