package media.player.pipeline;

import a0.a.a.i.f;
import a0.a.a.i.h_2;
import app.gl.Size;

/**
 * Pipeline whose source renderer can be rotated and flipped.
 * The source renderer is chosen by filterType (0, 1 or 2).
 */
public class RotatingPipeline extends RenderPipeline {

    public a0.a.a.i.a renderer;
    public boolean flipped;
    public int rotation;
    public Size renderSize;
    public a0.a.a.g.b overlayTarget = null;
    /**
     * 0, 1 and 2 choose the source renderer; any other value leaves renderer null, so
     * currentSource stays null.
     */
    public int filterType = 0;

    @Override
    public void initRenderer() {
        if (renderer == null) {
            switch (filterType) {
                case 0:
                    renderer = new f();
                    break;
                case 1:
                    renderer = new h_2();
                    break;
                case 2:
                    renderer = new CustomSourceFilter();
                    break;
                default:
                    break;
            }
        }
        // Rotation is reapplied on every initialize, including for a reused renderer.
        applyRotation();
        this.currentSource = renderer;
    }

    @Override
    public void setRenderSize(Size size) {
        this.renderSize = size;
        if (renderer != null) {
            renderer.setRenderSize(size.width, size.height);
        }
    }

    /**
     * overlayTarget is destroyed only after the base release has run.
     */
    @Override
    public void release() {
        super.release();
        if (overlayTarget != null) {
            overlayTarget.destroy();
            overlayTarget = null;
        }
    }

    /**
     * Only renderers of type a0.a.a.i.e_2 are changed. When flipped, the angle passed is 360 -
     * rotation, so 90 becomes 270. The stored size is reapplied afterwards.
     */
    public final void applyRotation() {
        if (renderer != null && renderer instanceof a0.a.a.i.e_2) {
            if (flipped) {
                ((a0.a.a.i.e_2) renderer).g(360 - rotation);
                ((a0.a.a.i.e_2) renderer).h(2);
            } else {
                ((a0.a.a.i.e_2) renderer).g(rotation);
                ((a0.a.a.i.e_2) renderer).h(0);
            }
            if (renderSize != null) {
                renderer.setRenderSize(renderSize.width, renderSize.height);
            }
        }
    }
}
