package app.media.picture.core.config;

/**
 * The media picker's settings, one shared instance for the process.
 */
public final class SelectionConfig {

    private static final SelectionConfig INSTANCE = new SelectionConfig();

    private SelectionConfig() {
    }

    public static SelectionConfig getInstance() {
        return INSTANCE;
    }
}
