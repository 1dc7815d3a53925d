package e.a.c.a.lab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import project.android.imageprocessing.filter.FilterOptions;
import project.android.imageprocessing.input.TextureInput;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Comic: a lookup image selects the comic_town graph; switching to ink unlinks it and ends at the ink filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComicFilterTest {

    @Test
    public void comicTownThenInk() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comic");
        dir.mkdirs();
        assertTrue(new File(dir, "lookup.png").createNewFile());
        ComicFilter comic = new ComicFilter();
        FilterOptions options = new FilterOptions();
        options.path = dir.getPath();
        comic.setFilterOptions(options);
        assertEquals("comic_town", comic.mode);
        assertEquals(1f, comic.getLookupFilter().intensity, 0f);
        TextureInput frame = new TextureInput();

        comic.newTextureReady(1, frame, true);
        assertSame(comic.getComicStrokeFilter(), comic.mainFilter);
        assertTrue(comic.getComicCombineFilter().targets.contains(comic.getComicCombine2Filter()));
        assertTrue(comic.getLookupFilter().targets.contains(comic));

        comic.setMode("ink");
        comic.newTextureReady(1, frame, true);
        assertSame(comic.getComicInkFilter(), comic.mainFilter);
        assertTrue(comic.getComicInkFilter().targets.contains(comic));
        assertFalse(comic.getLookupFilter().targets.contains(comic));
        assertFalse(comic.getComicStrokeFilter().targets.contains(comic.getLookupFilter()));
        assertEquals(1, comic.terminalFilters.size());
    }
}
