/*
 * Wraps a pass-through filter that, once an overlay bitmap is set, becomes a blend chain: the
 * source feeds a blend directly at input 0, and through a smoothing filter and an overlay texture
 * filter at input 1. Until the first setOverlay, the group only runs the source filter. setOverlay
 * and the overlay filter share the bitmap through the overlay's lock and a changed flag.
 */
package app.beauty.filter2;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.processing.SmoothFilter;

import android.graphics.Bitmap;

public class OverlayGroupFilter extends GroupFilter {
    public project.android.imageprocessing.filter.colour.NormalFilter source;
    public OverlayTextureFilter overlay;
    public project.android.imageprocessing.filter.blend.NormalBlendFilter blend;
    /**
     * Set by the first setOverlay call; later calls only swap the bitmap.
     */
    public boolean initialized;
    public SmoothFilter smooth;

    /**
     * The source is both the initial and the terminal filter, so frames pass straight through
     * until setOverlay rebuilds the chain.
     */
    public OverlayGroupFilter() {
        this.source = new project.android.imageprocessing.filter.colour.NormalFilter();
        this.source.addTarget(this);
        registerInitialFilter(this.source);
        registerTerminalFilter(this.source);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.blend != null) {
            this.blend.destroy();
        }
        if (this.smooth != null) {
            this.smooth.destroy();
        }
        if (this.overlay != null) {
            this.overlay.destroy();
        }
        if (this.source != null) {
            this.source.destroy();
        }
    }

    // Builds the blend chain on first use, then hands the new bitmap to the overlay filter.
    public void setOverlay(Bitmap bitmap) {
        synchronized (getLockObject()) {
            if (!this.initialized) {
                // The source stops being the terminal output and stays as an inner member; the
                // blend takes the terminal role below.
                this.source.removeTarget(this);
                removeTerminalFilter(this.source);
                registerFilter(this.source);
                this.blend = new project.android.imageprocessing.filter.blend.NormalBlendFilter();
                this.blend.addTarget(this);
                this.smooth = new SmoothFilter(0.02f, 1.0f);
                this.overlay = new OverlayTextureFilter();
                this.source.addTarget(this.blend);
                this.source.addTarget(this.smooth);
                this.smooth.addTarget(this.overlay);
                this.overlay.addTarget(this.blend);
                this.blend.registerFilterLocation(this.source, 0);
                this.blend.registerFilterLocation(this.overlay, 1);
                this.blend.addTarget(this);
                registerTerminalFilter(this.blend);
                this.initialized = true;
            }
            OverlayTextureFilter overlayFilter = this.overlay;
            // Bitmap and flag are set together under the overlay's lock, so the overlay filter
            // uploads the new bitmap as a texture on its next frame.
            synchronized (overlayFilter.getLockObject()) {
                overlayFilter.bitmap = bitmap;
                overlayFilter.bitmapChanged = true;
            }
        }
    }
}
