package app.media.callback;

import android.view.SurfaceHolder;

/**
 * Pushes the editor's {@code width} / {@code height} into the
 * bound preview {@code SurfaceHolder} via
 * {@code SurfaceHolder.setFixedSize(...)}.
 */
public class SurfaceSizeUpdater implements Runnable {

    /** Outer surface-callback holder; resolves the bound SurfaceHolder lazily. */
    public final EditEngine.SurfaceCallback owner;

    /** Binds to {@code owner}. */
    public SurfaceSizeUpdater(EditEngine.SurfaceCallback owner) {
        this.owner = owner;
    }

    /** Resolves the holder and applies {@code width}/{@code height}, or does nothing if it is unavailable. */
    @Override
    public void run() {
        // Either the holder field or the holder it resolves to may be null. Both cases skip the
        // resize.
        if (owner.engine.surfaceHolder == null) {
            return;
        }
        SurfaceHolder surfaceHolder = owner.engine.surfaceHolder.get();
        if (surfaceHolder != null) {
            // Width and height are read when this runs, not when it was posted.
            surfaceHolder.setFixedSize(owner.engine.width, owner.engine.height);
        }
    }
}
