// Stand-in for the AMap 2D map SDK: the map's callback and listener types, which the app only names in its
// map contracts (no map engine here).
package com.amap.api.maps2d;

public final class AMap {
    private AMap() {
    }

    public interface CancelableCallback {
    }

    public interface InfoWindowAdapter {
    }

    public interface OnCameraChangeListener {
    }

    public interface OnInfoWindowClickListener {
    }

    public interface OnMapClickListener {
    }

    public interface OnMapLongClickListener {
    }

    public interface OnMapTouchListener {
    }

    public interface OnMarkerClickListener {
    }

    public interface OnMarkerDragListener {
    }

    public interface OnMyLocationChangeListener {
    }

    public interface OnMapLoadedListener {
    }

    public interface OnMapScreenShotListener {
    }

    public interface OnCacheRemoveListener {
    }
}
