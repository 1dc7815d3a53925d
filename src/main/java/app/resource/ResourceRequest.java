package app.resource;

/**
 * A resource the downloader fetches: its type (see ResourceTypes) and the name its files are kept
 * under.
 */
public class ResourceRequest {
    public final int type;
    public final String fileName;

    public ResourceRequest(int type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }
}
