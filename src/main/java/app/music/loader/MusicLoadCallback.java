package app.music.loader;

/**
 * Receiver of the loaded music directories.
 */
public interface MusicLoadCallback {
}
