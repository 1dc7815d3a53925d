// Stand-in for the AMap 2D map SDK type Text (no map engine here; the app only names it in its map contracts).
package com.amap.api.maps2d.model;

public class Text {
}
