package app.movie.callback;

/**
 * Configuration hook of a movie editor; release detaches it with {@code setConfig(null)}.
 */
public interface ConfigCallback {
}
