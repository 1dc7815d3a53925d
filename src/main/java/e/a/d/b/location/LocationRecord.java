/*
 * Cache entry holding a timestamp and a cached location.
 */
package e.a.d.b.location;

import app.location.client.LocationCache;

public class LocationRecord implements LocationCache {
  public long timestamp;
  public LocationCache.CachedLocation source;
}
