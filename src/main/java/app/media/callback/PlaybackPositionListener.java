package app.media.callback;

import app.media.render.target.GlFrameRenderer;
import media.render.target.GlRenderHandler;

/**
 * Forwards playback position, play-state and render requests to the
 * editor's player, recorder listener and encode renderer.
 */
public class PlaybackPositionListener implements EditEngine.PlaybackListener {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public PlaybackPositionListener(EditEngine editor) {
        this.editor = editor;
    }

    /**
     * Applies {@code position} to the player, reports progress in play
     * mode {@code 1}, and advances the encoder position unless ended.
     *
     * @param position playback position
     */
    public void onPosition(long position) {
        if (editor.audioPlayer != null) {
            editor.audioPlayer.position = position;
        }
        if (editor.state == 1) {
            // progress = (1000 * position + audioOffsetMs) / durationMs. Example: position 5,
            // offset 2000 and duration 10000 give 0.7.
            float progress = ((1000L * position + editor.audioOffsetMs) * 1.0f) / editor.durationMs;
            // No report without a listener, when durationMs is 0 (the quotient is then unused), or
            // at position 0.
            if (!(editor.recorderListener == null || editor.durationMs == 0 || position == 0)) {
                // Progress is reported only when useFade is also set.
                if (editor.state == 1 ? editor.useFade : false) {
                    editor.recorderListener.onProgress(progress);
                }
            }
        }
        // Once ended, the player position still updates, but the encoder position no longer moves.
        if (editor.finished) {
            return;
        }
        if (editor.encodeRenderer != null) {
            // The offset is added in whole units by integer division: offset 2500 with position 3
            // gives 5.
            editor.encodeRenderer.position = editor.audioOffsetMs / 1000L + position;
        }
    }

    /** Routes play-state changes to the encoder as option {@code 258}. */
    public void onPlayStateChanged(boolean playing) {
        if (editor.encodeRenderer != null) {
            editor.encodeRenderer.setOption(258, playing);
        }
    }

    public void onRenderRequest() {
        if (editor.encodeRenderer != null) {
            // The GL path flushes the handler. Otherwise a frame is flushed first, then
            // onFrameAvailable is signalled.
            if (editor.useGlRender) {
                ((GlRenderHandler) editor.encodeRenderer).startRender();
            } else {
                EditEngine.flushFrame(editor);
                ((GlFrameRenderer) editor.encodeRenderer).onFrameAvailable(null);
            }
        }
    }
}
