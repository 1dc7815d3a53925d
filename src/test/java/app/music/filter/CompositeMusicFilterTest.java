package app.music.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mm.recorduisdk.recorder.model.MusicContent;

import org.junit.Test;

/** The picker's filter: every non-null part must accept; the length bound is inclusive; no parts accept all. */
public class CompositeMusicFilterTest {

    private static MusicContent track(int duration, String artist) {
        MusicContent m = new MusicContent();
        m.duration = duration;
        m.artist = artist;
        return m;
    }

    @Test
    public void allPartsMustAcceptAndNullPartsAreDropped() {
        MusicFilter notBo = m -> !"Bo".equals(m.artist);
        CompositeMusicFilter filter = new CompositeMusicFilter(null, new MaxDurationFilter(1000), notBo);
        assertTrue(filter.accept(track(1000, "Ann")));
        assertFalse(filter.accept(track(1001, "Ann")));
        assertFalse(filter.accept(track(10, "Bo")));
        assertTrue(new CompositeMusicFilter((MusicFilter) null).accept(track(Integer.MAX_VALUE, "Bo")));
    }
}
