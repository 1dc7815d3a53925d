/*
 * Supplies a rotatable source renderer for RenderPipeline: filterType picks the renderer class on
 * the first initRenderer, and the rotation, flip flag and stored render size are applied through
 * applyRotation each time initRenderer runs.
 */
package media.player.pipeline;

import project.android.imageprocessing.input.OverlayInput;
import project.android.imageprocessing.input.StandardInput;
import app.gl.Size;

/**
 * Pipeline whose source renderer can be rotated and flipped.
 * The source renderer is chosen by filterType (0, 1 or 2).
 */
public class RotatingPipeline extends RenderPipeline {

    public project.android.imageprocessing.input.GLTextureOutputRenderer renderer;
    public boolean flipped;
    public int rotation;
    public Size renderSize;
    public project.android.imageprocessing.filter.BasicFilter overlayTarget = null;
    /**
     * Read only while renderer is null; any value other than 0, 1 or 2 leaves renderer null, so
     * initialize wires no source.
     */
    public int filterType = 0;

    @Override
    public void initRenderer() {
        if (renderer == null) {
            switch (filterType) {
                case 0:
                    renderer = new OverlayInput();
                    break;
                case 1:
                    renderer = new StandardInput();
                    break;
                case 2:
                    renderer = new OesTextureInput();
                    break;
                default:
                    break;
            }
        }
        // Rotation is applied on every call, including when the renderer already exists.
        applyRotation();
        this.currentSource = renderer;
    }

    @Override
    public void setRenderSize(Size size) {
        this.renderSize = size;
        if (renderer != null) {
            // Before initRenderer creates the renderer, the size is only stored; applyRotation
            // reapplies it, but only to rotatable renderers.
            renderer.setRenderSize(size.width, size.height);
        }
    }

    @Override
    public void release() {
        super.release();
        // overlayTarget belongs to this subclass and is destroyed after the base teardown.
        if (overlayTarget != null) {
            overlayTarget.destroy();
            overlayTarget = null;
        }
    }

    /**
     * Only renderers of type project.android.imageprocessing.input.RotatableInput are changed. When flipped, the angle passed is 360 -
     * rotation, so 90 becomes 270. The stored size is reapplied afterwards.
     */
    public final void applyRotation() {
        if (renderer != null && renderer instanceof project.android.imageprocessing.input.RotatableInput) {
            // Flipped renderers get flip mode 2 and unflipped ones mode 0; a flipped rotation of 0
            // is passed as 360.
            if (flipped) {
                ((project.android.imageprocessing.input.RotatableInput) renderer).setRotation(360 - rotation);
                ((project.android.imageprocessing.input.RotatableInput) renderer).setFlip(2);
            } else {
                ((project.android.imageprocessing.input.RotatableInput) renderer).setRotation(rotation);
                ((project.android.imageprocessing.input.RotatableInput) renderer).setFlip(0);
            }
            if (renderSize != null) {
                renderer.setRenderSize(renderSize.width, renderSize.height);
            }
        }
    }
}
