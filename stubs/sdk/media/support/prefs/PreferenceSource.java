// Stand-in for sdk.media.support.prefs.PreferenceSource of the maker's media (recorder/vision) SDK: the settings
// source the SDK is configured from, named by a key, and when it was set up.
package sdk.media.support.prefs;

public abstract class PreferenceSource {
    public long startTime;

    public abstract String getKey();
}
