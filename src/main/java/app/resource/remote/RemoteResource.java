package app.resource.remote;

/**
 * A resource served from the CDN under its guid, with the extension of its file.
 */
public class RemoteResource {
    public String guid;
    public String extension;
}
