/*
 * Empty LocaterMarker implementation whose constructor ignores the given builder.
 */
package app.location.client;

public class DefaultLocaterMarker implements LocaterMarker {
    public DefaultLocaterMarker(LocationConfig.Builder builder) {
    }

}
