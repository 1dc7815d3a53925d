/*
 * Rejects tracks whose duration is above a fixed limit set at construction.
 */
package app.music.filter;

import com.mm.recorduisdk.recorder.model.MusicContent;

/**
 * Accepts tracks no longer than the given duration.
 */
public class MaxDurationFilter implements MusicFilter {
    public int maxDuration = Integer.MAX_VALUE;

    public MaxDurationFilter(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public boolean accept(MusicContent music) {

        // The bound is inclusive: with a limit of 30000, a track of 30000 passes and one of 30001
        // is rejected.
        return music.duration <= maxDuration;
    }
}
