package app.media.callback;

import sdk.engine.process.media.VideoPlayer;

/**
 * Playback callback bound to an {@link EditEngine}.
 */
public class EditorBinding implements VideoPlayer.PlaybackCallback {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public EditorBinding(EditEngine editor) {
        // Only stores the editor. No playback callback methods are overridden in this class.
        this.editor = editor;
    }

}
