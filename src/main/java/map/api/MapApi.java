/*
 * Declares the map operations the app calls: camera moves and animations, adding markers, lines,
 * polygons, circles, text, ground and tile overlays, map and location settings, event listeners,
 * cache and lifecycle calls. Arguments and results use the map library's own types. Most methods
 * declare the checked RemoteException, so callers must catch or rethrow it; the zoom limits,
 * scale, invalidate, lifecycle, location type and screenshot calls do not.
 */
package map.api;

import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.Text;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.maps2d.model.TileOverlay;
import com.amap.api.maps2d.model.TileOverlayOptions;

import java.util.List;

public interface MapApi
{
	
	/**
	 * The three animate overloads differ only in an optional duration and a CancelableCallback,
	 * which lets the caller react when the animation ends or is cancelled; moveCamera takes the
	 * same CameraUpdate without those options.
	 */
	void animateCamera(CameraUpdate cameraUpdate) throws RemoteException;

	void animateCameraWithCallback(CameraUpdate cameraUpdate, AMap.CancelableCallback cancelableCallback) throws RemoteException;

	void animateCameraWithDurationAndCallback(CameraUpdate cameraUpdate, long duration, AMap.CancelableCallback callback) throws RemoteException;

	
	void stopAnimation() throws RemoteException;

	
	/**
	 * Each add method takes an options object and returns the created overlay, which is the
	 * caller's handle to that overlay afterwards.
	 */
	Circle addCircle(CircleOptions options) throws RemoteException;

	
	GroundOverlay addGroundOverlay(GroundOverlayOptions options) throws RemoteException;

	
	Marker addMarker(MarkerOptions options) throws RemoteException;

	
	Polygon addPolygon(PolygonOptions options) throws RemoteException;

	
	Polyline addPolyline(PolylineOptions options) throws RemoteException;

	
	Text addText(TextOptions options) throws RemoteException;

	

	Projection getAMapProjection() throws RemoteException;

	
	Location getMyLocation() throws RemoteException;

	
	CameraPosition getCameraPosition() throws RemoteException;

	
	View getView() throws RemoteException;

	void moveCamera(CameraUpdate cameraUpdate) throws RemoteException;

	void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) throws RemoteException;

	/**
	 * Each listener setter takes one listener type from the map library's AMap interfaces.
	 */
	void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) throws RemoteException;

	void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener) throws RemoteException;

	void setOnMapClickListener(AMap.OnMapClickListener listener) throws RemoteException;

	void setOnMapLongClickListener(AMap.OnMapLongClickListener listener) throws RemoteException;

	void setOnMapTouchListener(AMap.OnMapTouchListener listener) throws RemoteException;

	void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) throws RemoteException;

	void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) throws RemoteException;

	void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) throws RemoteException;

	
	void setMyLocationEnabled(boolean enabled) throws RemoteException;

	
	void setMyLocationRotateAngle(float angle) throws RemoteException;

	void setLocationSource(LocationSource locationSource) throws RemoteException;

	
	UiSettings getAMapUiSettings() throws RemoteException;

	
	void setMapType(int type) throws RemoteException;

	
	/**
	 * The zoom limits and getScalePerPixel declare no RemoteException, so callers need no try
	 * block for them.
	 */
	float getMaxZoomLevel();

	
	float getMinZoomLevel();

	
	boolean isMyLocationEnabled() throws RemoteException;

	
	void setTrafficEnabled(boolean enabled) throws RemoteException;

	
	boolean isTrafficEnabled() throws RemoteException;

	
	void setMyLocationStyle(MyLocationStyle myLocationStyle) throws RemoteException;

	
	int getMapType() throws RemoteException;

	
	void clear() throws RemoteException;

	
	float getScalePerPixel();

	
	/**
	 * Of the two removecache overloads, this one reports nothing back, while the one taking an
	 * OnCacheRemoveListener reports through that listener.
	 */
	void removecache() throws RemoteException;

	void AMapInvalidate();

	void setOnMaploadedListener(AMap.OnMapLoadedListener listener) throws RemoteException;

	/**
	 * onPause, onResume and destroy are lifecycle calls that declare no checked exception.
	 */
	void onPause();

	void onResume();

	void destroy();

	
	void setMyLocationType(int type);

	/**
	 * Returns nothing; the screenshot reaches the caller only through the listener.
	 */
	void getMapScreenShot(AMap.OnMapScreenShotListener listener);

	void removecache(AMap.OnCacheRemoveListener listener) throws RemoteException;

	List<Marker> getMapScreenMarkers() throws RemoteException;

	TileOverlay addTileOverlay(TileOverlayOptions options) throws RemoteException;

	
	void setZOrderOnTop(boolean enabled) throws RemoteException;

	
	void setMapLanguage(String language) throws RemoteException;
	

}
