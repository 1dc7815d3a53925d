package app.photo.config;

import app.marker.Marker2;

public class SettingsBase implements Marker2 {
  /**
   * The config argument is not stored.
   */
  public SettingsBase(ConfigRoot config){
  }
}
