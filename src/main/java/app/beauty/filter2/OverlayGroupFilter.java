package app.beauty.filter2;

import a0.a.a.g.g;
import a0.a.a.g.r.a0_2;

import android.graphics.Bitmap;

public class OverlayGroupFilter extends g {
    public a0.a.a.g.q.e_2 source;
    public OverlayTextureFilter overlay;
    public a0.a.a.g.p.a blend;
    public boolean initialized;
    public a0_2 smooth;

    /**
     * Until the first overlay the source is both initial and terminal, so frames pass straight
     * through.
     */
    public OverlayGroupFilter() {
        this.source = new a0.a.a.g.q.e_2();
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
        if (this.source != null) {
            this.source.destroy();
        }
    }

    // Builds the blend chain on first use, then hands the new bitmap to the overlay filter.
    public void setOverlay(Bitmap bitmap) {
        synchronized (getLockObject()) {
            // The chain is built only once; later calls only swap the bitmap.
            if (!this.initialized) {
                // The source stops feeding the group output and instead feeds the blend and the
                // smoothing branch.
                this.source.removeTarget(this);
                removeTerminalFilter(this.source);
                registerFilter(this.source);
                this.blend = new a0.a.a.g.p.a();
                this.blend.addTarget(this);
                this.smooth = new a0_2(0.02f, 1.0f);
                this.overlay = new OverlayTextureFilter();
                this.source.addTarget(this.blend);
                this.source.addTarget(this.smooth);
                this.smooth.addTarget(this.overlay);
                this.overlay.addTarget(this.blend);
                // Blend slot 0 is the source frame, slot 1 the smoothed overlay.
                this.blend.registerFilterLocation(this.source, 0);
                this.blend.registerFilterLocation(this.overlay, 1);
                this.blend.addTarget(this);
                registerTerminalFilter(this.blend);
                this.initialized = true;
            }
            OverlayTextureFilter overlayFilter = this.overlay;
            // Bitmap and flag are set together under the overlay's own lock.
            synchronized (overlayFilter.getLockObject()) {
                overlayFilter.bitmap = bitmap;
                overlayFilter.bitmapChanged = true;
            }
        }
    }
}
