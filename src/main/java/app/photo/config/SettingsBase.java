/*
 * Base type carrying two marker interfaces; its constructor takes a config and stores nothing.
 */
package app.photo.config;

import app.marker.Marker;
import app.marker.Marker2;

public class SettingsBase implements Marker2, Marker {
  public SettingsBase(ConfigRoot config){
  }
}
