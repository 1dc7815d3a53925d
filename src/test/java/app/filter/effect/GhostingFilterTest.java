package app.filter.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import project.android.imageprocessing.filter.FilterOptions;
import project.android.imageprocessing.input.TextureInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ghosting: a circle or vertical head, then dispersion, lookup and blend, from the effect's resource folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GhostingFilterTest {

    @Test
    public void circleChainThenSwitchToVertical() {
        GhostingFilter ghosting = new GhostingFilter();
        FilterOptions options = new FilterOptions();
        options.path = "/fx/ghost";
        ghosting.setFilterOptions(options);
        TextureInput frame = new TextureInput();
        frame.setRenderSize(720, 1280);

        ghosting.newTextureReady(3, frame, true);
        assertSame(ghosting.getCircleFilter(), ghosting.mainFilter);
        assertEquals("/fx/ghost/circle/mask1.png", ghosting.getCircleFilter().texture1Path);
        assertEquals("/fx/ghost/circle/lookup.png", ghosting.getLookupFilter().lookupPath);
        assertTrue(ghosting.getCircleFilter().targets.contains(ghosting.getDispersionFilter()));
        assertTrue(ghosting.getBlendFilter().targets.contains(ghosting));
        assertFalse(ghosting.initialFilters.contains(ghosting.getNormalFilter()));

        ghosting.setMode("verticle2");
        ghosting.newTextureReady(3, frame, true);
        assertSame(ghosting.getVerticalFilter(), ghosting.mainFilter);
        assertEquals("/fx/ghost/verticle/lookup2.png", ghosting.getLookupFilter().lookupPath);
        assertFalse(ghosting.getCircleFilter().targets.contains(ghosting.getDispersionFilter()));
        assertTrue(ghosting.getVerticalFilter().targets.contains(ghosting.getDispersionFilter()));
        assertEquals(1, ghosting.initialFilters.size());
    }
}
