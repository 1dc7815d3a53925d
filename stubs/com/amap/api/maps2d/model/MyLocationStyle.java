// Stand-in for the AMap 2D map SDK type MyLocationStyle (no map engine here; the app only names it in its map contracts).
package com.amap.api.maps2d.model;

public class MyLocationStyle {
}
