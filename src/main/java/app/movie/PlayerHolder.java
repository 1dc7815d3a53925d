/*
 * Engine callback that only holds the MediaEngine passed at construction and overrides no callback
 * methods.
 */
package app.movie;

import app.media.movie.callback.EngineCallback;

public class PlayerHolder implements EngineCallback {

    public final MediaEngine engine;

    public PlayerHolder(MediaEngine engine) {
        this.engine = engine;
    }
}
