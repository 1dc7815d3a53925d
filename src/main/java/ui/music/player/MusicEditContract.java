package ui.music.player;

/**
 * Marks the presenters of the music editing screen.
 */
public interface MusicEditContract {
}
