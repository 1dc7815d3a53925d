/*
 * Declares the lifecycle hooks of a map fragment, from inflate and create through view creation,
 * resume, pause, state saving and destruction. getMap hands out the MapApi used for map
 * operations.
 */
package map.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;

public interface MapFragmentApi {
    MapApi getMap()throws RemoteException;;

    void onInflate(Activity activity, AMapOptions aMapOptions, Bundle bundle)throws RemoteException ;

    void onCreate(Bundle savedInstanceState)throws RemoteException ;;
    /**
     * setContext and setOptions declare no RemoteException, unlike the lifecycle calls.
     */
    void setContext(Context context);
    void setOptions(AMapOptions options);

    View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)throws RemoteException ;;

    void onResume()throws RemoteException ;

    void onPause()throws RemoteException ;

    void onSaveInstanceState(Bundle bundle)throws RemoteException ;

    void onLowMemory()throws RemoteException ;

    void onDestroyView()throws RemoteException ;

    void onDestroy()throws RemoteException ;
}
