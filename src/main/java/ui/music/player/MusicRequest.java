/*
 * Pairs a MusicPlayer with a music path; PlayTask and SetProgressTask read both fields.
 */
package ui.music.player;

import app.movie.ImageMovieManager;

public class MusicRequest implements ImageMovieManager.ProgressCallback {

    public final MusicPlayer callback;
    public final String path;

    public MusicRequest(MusicPlayer callback, String path) {
        this.callback = callback;
        this.path = path;
    }

}
