package app.photo.config;

import app.marker.Marker;

public class SettingsBase implements Marker {
  /**
   * The config argument is not stored.
   */
  public SettingsBase(ConfigRoot config){
  }
}
