/*
 * Presents a PreferenceSource that forwards the key, the three download settings and the
 * downloader-enabled flag to a wrapped source given at construction, so its answers follow that
 * source.
 */
package app.photo.config;

import sdk.media.support.prefs.PreferenceSource;

public class DelegatingSettings extends PreferenceSource{

  /**
   * Every overridden getter reads from this source, and it is never reassigned.
   */
  public final PreferenceSource delegate;

  public DelegatingSettings(ConfigRoot config,PreferenceSource settings){
    delegate = settings;
  }

  @Override public String getKey() {
    return delegate.getKey();
  }

  @Override public String primaryDownloadSetting() {
    return delegate.primaryDownloadSetting();
  }

  @Override public String secondaryDownloadSetting() {
    return delegate.secondaryDownloadSetting();
  }

  @Override public String tertiaryDownloadSetting() {
    return delegate.tertiaryDownloadSetting();
  }

  @Override public boolean isDownloaderEnabled() {
    return delegate.isDownloaderEnabled();
  }
}
