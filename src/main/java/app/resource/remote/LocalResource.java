package app.resource.remote;

/**
 * A resource already on the device; it has no CDN address.
 */
public class LocalResource extends RemoteResource {
}
