// Stand-in for sdk.media.support.prefs.PreferenceSource of the maker's media (recorder/vision) SDK: the settings
// source the SDK is configured from, named by a key, and when it was set up; title, subtitle and url
// are unset and it is enabled.
package sdk.media.support.prefs;

public abstract class PreferenceSource {
    public long startTime;

    public abstract String getKey();

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public boolean isEnabled() {
        return true;
    }
}
