/*
 * Reports a photo audio's filename, URL and duration to a script callback as a new map, together
 * with TRUE. The duration is turned into a string, so a duration of 12 arrives as "12".
 */
package app.share.callback;

import com.normelix.yo.publish.PhotoAudio;

import java.util.HashMap;

import app.mls.core.ScriptFunction;

public final class PhotoAudioInfoRunnable implements Runnable {
    public final PhotoAudio audio;
    public final ScriptFunction callback;

    @Override
    public final void run() {
        PhotoAudio audio = this.audio;
        ScriptFunction callback = this.callback;
        HashMap map = new HashMap();
        map.put("filename", audio.getFilename());
        map.put("url", audio.getUrl());
        map.put("duration", "" + audio.getDuration());
        callback.invoke(Boolean.TRUE, map);
    }

    public PhotoAudioInfoRunnable(PhotoAudio audio, ScriptFunction callback) {
        this.audio = audio;
        this.callback = callback;
    }
}
