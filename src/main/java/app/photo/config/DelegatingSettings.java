package app.photo.config;

import sdk.media.support.prefs.PreferenceSource;

/**
 * Each getter forwards to delegate. The config argument is not kept, and a null delegate makes
 * every getter throw.
 */
public class DelegatingSettings extends PreferenceSource{

  public final PreferenceSource delegate;

  public DelegatingSettings(ConfigRoot config,PreferenceSource settings){
    delegate = settings;
  }

  @Override public String getKey() {
    return delegate.getKey();
  }

  @Override public String getTitle() {
    return delegate.getTitle();
  }

  @Override public String getSubtitle() {
    return delegate.getSubtitle();
  }

  @Override public String getUrl() {
    return delegate.getUrl();
  }

  @Override public boolean isEnabled() {
    return delegate.isEnabled();
  }
}
