package app.media.callback;

import app.state.FaceEffectState;
import render.thread.RenderTaskWithResult;

/**
 * Advances the editor's frame counter and exposes the current face
 * input of the active effect state.
 */
public class FrameCounterCallback implements RenderTaskWithResult {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public FrameCounterCallback(EditEngine editor) {
        this.editor = editor;
    }

    /** Sets {@code frameCounter.current} to {@code frameCounter.base + 1}. */
    @Override
    public void execute() {
        if (editor.frameCounter != null) {
            synchronized (editor.frameCounter.lock) {
                // current is derived from base, not incremented. Repeated calls leave it at base +
                // 1, e.g. base 41 gives 42 every time.
                editor.frameCounter.current = editor.frameCounter.base + 1;
            }
        }
    }

    /** Returns the current face input, or {@code null} when no effect state is set. */
    @Override
    public Object getResult() {
        if (editor.effectState != null) {
            // The cast requires effectState to be a FaceEffectState. Any other type throws
            // ClassCastException.
            return ((FaceEffectState) editor.effectState).faceInput;
        }
        return null;
    }
}
