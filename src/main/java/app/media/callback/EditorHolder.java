package app.media.callback;

import sdk.engine.process.media.AudioPlayer;

/**
 * Event listener bound to an {@link EditEngine}.
 */
public class EditorHolder implements AudioPlayer.EventListener {

    /** Owning editor. */
    public final EditEngine editor;

    /** Binds to {@code editor}. */
    public EditorHolder(EditEngine editor) {
        // Only stores the editor. No event methods are overridden here.
        this.editor = editor;
    }

}
