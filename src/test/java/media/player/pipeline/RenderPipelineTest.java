package media.player.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.gl.Size;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.BitmapInput;
import project.android.imageprocessing.input.TextureInput;

import org.junit.Test;

/** Render pipelines: source, then output filter, then targets; sources swap and rotate; release drops queued work. */
public class RenderPipelineTest {

    @Test
    public void framesRunFromSourceThroughOutputToTargets() {
        BasicPipeline pipeline = new BasicPipeline();
        BasicFilter output = new BasicFilter();
        BasicFilter screen = new BasicFilter();
        pipeline.outputFilter = output;
        pipeline.addTarget(screen);
        pipeline.addTarget(screen);
        pipeline.setRenderSize(new Size(640, 360));
        pipeline.initialize();
        assertEquals(1, pipeline.targets.size());
        assertEquals(640, pipeline.renderer.getWidth());
        assertTrue(pipeline.renderer.targets.contains(output));
        assertTrue(output.targets.contains(screen));

        pipeline.renderer.texture_out[0] = 7;
        pipeline.process();
        assertEquals(7, screen.texture_in);
        assertEquals(360, screen.getHeight());

        // A new source takes the output filter; the old one is destroyed only on release.
        TextureInput next = new TextureInput();
        BitmapInput old = pipeline.renderer;
        pipeline.replaceSource(next);
        assertTrue(next.targets.contains(output));
        assertFalse(old.targets.contains(output));
        assertSame(old, pipeline.previousSource);
        pipeline.drawQueue.add(() -> { throw new AssertionError("ran after release"); });
        pipeline.release();
        assertNull(pipeline.previousSource);
        pipeline.runQueue(pipeline.drawQueue);
        assertTrue(pipeline.targets.isEmpty());
    }

    @Test
    public void oesSourceTurnsTheOtherWayWhenFlipped() {
        RotatingPipeline pipeline = new RotatingPipeline();
        pipeline.filterType = 2;
        pipeline.rotation = 90;
        pipeline.flipped = true;
        pipeline.renderSize = new Size(720, 1280);
        pipeline.initialize();
        OesTextureInput source = (OesTextureInput) pipeline.currentSource;
        assertEquals(270, source.rotation);
        assertEquals(2, source.flip);
        assertEquals(1280, source.getHeight());

        // The external texture given to the source is what it passes on.
        source.textureId = 12;
        BasicFilter screen = new BasicFilter();
        pipeline.addTarget(screen);
        pipeline.process();
        assertEquals(12, screen.texture_in);
    }
}
