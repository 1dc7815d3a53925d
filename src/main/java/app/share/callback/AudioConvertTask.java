/*
 * Converts a PCM recording at path to MP3 and passes the new file's absolute path to callback. The
 * target file comes from the audio manager. A fresh LameJni encoder is built for each run and
 * destroyed before the callback is invoked on the worker thread.
 */
package app.share.callback;

import com.david.sampling.util.LameJni;
import com.normelix.yo.ud.AudioManager;

import app.core.perf.data.json.util.Callback;
import app.executor.BackgroundTaskRunner;

public class AudioConvertTask extends BackgroundTaskRunner.BackgroundTask {
    public final AudioManager manager;
    public final String path;
    public final Callback callback;

    public AudioConvertTask(AudioManager manager, String path, Callback callback) {
        super();
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] input) throws Exception {
        LameJni lame = new LameJni();
        String target = manager.createAudioFile("").getAbsolutePath();
        lame.pcmTomp3(path, target, 8000, 1, 128);
        lame.destroy();
        callback.onCall(target);
        return null;
    }
}
