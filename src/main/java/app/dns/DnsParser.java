/*
 * Turns a DNS service JSON reply into a HostRecord for the first dns entry, with the master IP
 * first and the slaves after it, and stores the update interval the reply carries.
 */
package app.dns;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import httpdns.util.PrefsHolder;

public class DnsParser {
	/**
	 * Milliseconds: 24*60*60*1000 = 86,400,000, one day; replaced by the stored value during
	 * setup.
	 */
	public static long refreshInterval = 24 * 60 * 60 * 1000L;

	public static void parseResponse(String resp) throws Exception {
		if(TextUtils.isEmpty(resp)) {
			return;
		}
		JSONObject root = new JSONObject(resp);
		// Only ec 200 is stored; other codes return quietly, while a missing field throws a
		// JSONException to the caller.
		int ec = root.getInt("ec");
		if(ec == 200) {
			JSONObject data = root.getJSONObject("data");
			JSONArray dnsArr = data.getJSONArray("dns");
			JSONObject dnsObj = dnsArr.getJSONObject(0);
			String domain = dnsObj.getString("domain");
			String masterIp = dnsObj.getJSONObject("ips").getString("master");
			ArrayList<String> ips = new ArrayList<>();
			ips.add(masterIp);
			JSONArray slavesIpArrs = dnsObj.getJSONObject("ips").getJSONArray("slaves");
			for(int i = 0; i < slavesIpArrs.length(); i++) {
				ips.add(slavesIpArrs.getString(i));
			}
			HostRecord record = new HostRecord();
			record.host = domain;
			record.ips = ips;
			// ttl is 900 when g_ttl is absent; queryTime is in seconds, which is why the staleness
			// check multiplies it by 1000.
			record.ttl = data.optInt("g_ttl", 900);
			record.etag = data.optString("etag");
			record.queryTime = System.currentTimeMillis() / 1000;
			// Written only to prefs, not to refreshInterval, so it takes effect at the next
			// process setup.
			long localDnsUpdateInterval = data.optLong("referee_update_interval", refreshInterval);

			try {
				SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
				editor.putLong("referee_update_interval", localDnsUpdateInterval);
				editor.commit();
			} catch(Throwable ignored) {
			}
			RecordStore.saveRecord(record);
		}
	}
}
