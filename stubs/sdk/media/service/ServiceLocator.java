// Stand-in for the media SDK's service locator: holds the app's module provider.
package sdk.media.service;

public final class ServiceLocator {
    public static volatile ModuleProvider moduleHolder;

    private ServiceLocator() {
    }
}
