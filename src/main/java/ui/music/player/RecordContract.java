package ui.music.player;

/**
 * The record screen's presenter as the screen sees it.
 */
public interface RecordContract {
    boolean isRecording();

    void pause();
}
