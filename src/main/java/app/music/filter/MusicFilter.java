package app.music.filter;

import com.mm.recorduisdk.recorder.model.MusicContent;

/**
 * Decides whether a track is offered in the music picker.
 */
public interface MusicFilter {
    /**
     * Returns true to keep the track in the picker.
     */
    boolean accept(MusicContent music);
}
