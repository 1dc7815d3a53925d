package app.core.sticker.model;

/**
 * One image sticker of the sticker panel: its id, its picture URL, and the local file it was
 * saved to (null until then).
 */
public class MomentSticker {
    public final String id;
    public final String url;
    public String path;

    public MomentSticker(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
