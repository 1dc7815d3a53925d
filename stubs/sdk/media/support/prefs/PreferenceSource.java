// Stand-in for sdk.media.support.prefs.PreferenceSource of the maker's media (recorder/vision) SDK: the settings
// source the SDK is configured from, named by a key, and when it was set up; the three download settings
// are unset and the downloader is enabled.
package sdk.media.support.prefs;

public abstract class PreferenceSource {
    public long startTime;

    public abstract String getKey();

    public String primaryDownloadSetting() {
        return null;
    }

    public String secondaryDownloadSetting() {
        return null;
    }

    public String tertiaryDownloadSetting() {
        return null;
    }

    public boolean isDownloaderEnabled() {
        return true;
    }
}
