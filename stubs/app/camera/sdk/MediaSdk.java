// Stand-in for the maker's media SDK entry (app.camera.sdk.MediaSdk): the one instance and its event reporter, which
// keeps nothing and sends nothing.
package app.camera.sdk;

public class MediaSdk {
    private static final MediaSdk INSTANCE = new MediaSdk();
    private final Object reporter = new Object();

    public static MediaSdk getInstance() {
        return INSTANCE;
    }

    public Object getReporter() {
        return reporter;
    }
}
