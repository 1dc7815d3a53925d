// Stand-in for the AMap 2D map SDK: the source of "my location" for a map (the app only names it).
package com.amap.api.maps2d;

public interface LocationSource {
}
