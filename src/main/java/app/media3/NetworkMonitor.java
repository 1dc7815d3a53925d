/*
 * Tracks the device's active network in static fields and tells registered NetworkChangeListeners
 * when it changes. The static receiver handles connectivity broadcasts and reads the active
 * NetworkInfo each time. For Wi-Fi it compares BSSID, SSID and network id with the stored
 * WifiInfo; for other types it compares extra info, subtype and type with the stored NetworkInfo.
 * Listeners are notified when there is no active network, when a connected state turns
 * disconnected, or when those compared fields differ.
 */
package app.media3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import app.util.MiscUtils;

/**
 * 网络的类型及状态检测监听
 */
public class NetworkMonitor {

	public static Context context;

	/**
	 * Starts as true so that the first non-connected broadcast already counts as a drop and
	 * notifies listeners.
	 */
	public static boolean connected = true;
	public static NetworkInfo networkInfo;
	public static WifiInfo wifiInfo;

	/**
	 * Synchronized list, so listeners can be added while a broadcast is notifying.
	 */
	public static List<NetworkChangeListener> listeners = MiscUtils.newSyncList();

	public static BroadcastReceiver receiver = new BroadcastReceiver() {

		private void notifyListeners() {
			// Walks from the last index down to 0, so a listener that removes itself during its
			// callback does not make the loop skip the listeners before it.
			int num = listeners.size();
			for (; --num >= 0; ) {
				listeners.get(num).onNetworkChanged();
			}
		}

		@Override
		public void onReceive(Context ctx, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, ctx, intent);

			if (ctx == null || intent == null) {
				return;
			}

			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo newNetInfo = null;
			try {
				// A failure while querying is treated the same as having no active network.
				newNetInfo = cm.getActiveNetworkInfo();
			} catch (Exception ignored) {}

			// With no active network, listeners are notified on every such broadcast, whatever the
			// connected flag holds.
			if (newNetInfo == null) {
				networkInfo = null;
				wifiInfo = null;
				notifyListeners();
				return;
			}

			NetworkInfo.DetailedState detailed = newNetInfo.getDetailedState();

			// A connecting or disconnected state notifies only on the change from connected, not
			// on repeated broadcasts.
			if (detailed != NetworkInfo.DetailedState.CONNECTED) {
				if (connected) {
					networkInfo = null;
					wifiInfo = null;
					notifyListeners();
				}
				connected = false;
				return;
			}

			boolean changed = false;

			boolean isWifi = newNetInfo.getType() == ConnectivityManager.TYPE_WIFI;

			if (isWifi) {
				WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				// False when no WifiInfo is stored yet, so the first Wi-Fi broadcast always counts
				// as a change.
				boolean sameWifi = info != null && wifiInfo != null && wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(info.getBSSID()) && wifiInfo.getSSID().equals(info.getSSID()) && wifiInfo.getNetworkId() == info.getNetworkId();

				if (!sameWifi) {
					wifiInfo = info;
					networkInfo = newNetInfo;
					changed = true;
				}
			} else {
				// apnChange is true when the stored and new info have equal non-null extra info,
				// the same subtype and the same type.
				boolean apnChange = networkInfo != null && networkInfo.getExtraInfo() != null && newNetInfo.getExtraInfo() != null && networkInfo.getExtraInfo().equals(newNetInfo.getExtraInfo()) && networkInfo.getSubtype() == newNetInfo.getSubtype() && networkInfo.getType() == newNetInfo.getType();

				if (!apnChange) {
					// Covers the case where both extra infos are null; if this also fails, the new
					// info is stored and reported.
					apnChange = networkInfo != null && networkInfo.getExtraInfo() == null && newNetInfo.getExtraInfo() == null && networkInfo.getSubtype() == newNetInfo.getSubtype() && networkInfo.getType() == newNetInfo.getType();

					if (!apnChange) {
						networkInfo = newNetInfo;
						changed = true;
					}
				}
			}

			if (changed) {
				notifyListeners();
			}

			// Set after any change handling, so the next non-connected broadcast notifies again.
			connected = true;

		}
	};

	public interface NetworkChangeListener {
		void onNetworkChanged();
	}
}
