/*
 * Combines several MusicFilter instances with a logical AND and stops at the first filter that
 * rejects the track.
 */
package app.music.filter;

import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts a track only if every non-null filter accepts it.
 */
public class CompositeMusicFilter implements MusicFilter {
    public List<MusicFilter> filters;

    public CompositeMusicFilter(MusicFilter... filterArray) {
        // The field has no initializer, so the list is always created here.
        if (filters == null) {
            filters = new ArrayList<>();
        }

        // Null arguments are skipped. Calling with no arguments leaves an empty list, and that
        // composite accepts every track.
        for (MusicFilter filter : filterArray) {
            if (filter != null) {
                filters.add(filter);
            }
        }
    }

    @Override
    public boolean accept(MusicContent music) {
        // A null or empty list falls through to true.
        if (filters != null && filters.size() > 0) {
            for (MusicFilter filter : filters) {
                if (filter != null && !filter.accept(music)) {
                    return false;
                }
            }
        }

        return true;
    }
}
