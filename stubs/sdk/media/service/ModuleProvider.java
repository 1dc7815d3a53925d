// Stand-in for the media SDK's module-provider contract (the object the app hands to ServiceLocator).
package sdk.media.service;

public interface ModuleProvider {
}
