package app.dns;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import httpdns.cache.HostRecord;

/**
 * The per-app DNS store that DnsManager.init registers under the config's app id: host to address
 * list, seeded from the cached records of the config's preload hosts.
 */
public class AppDns implements DnsStore {
	public DnsConfig config;
	private final Map<String, List<String>> entries = new ConcurrentHashMap<>();

	/** Takes the cached record's addresses for host; a host with no cached record is left out. */
	public void preloadHost(HostRecord record, String host) {
		if (record != null && record.ips != null && !record.ips.isEmpty()) {
			entries.put(host, new ArrayList<>(record.ips));
		}
	}

	@Override
	public String getString(String key) {
		List<String> values = entries.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	@Override
	public List<String> getList(String key) {
		List<String> values = entries.get(key);
		return values == null ? Collections.<String>emptyList() : new ArrayList<>(values);
	}

	@Override
	public void putString(String key, String value) {
		List<String> values = new ArrayList<>();
		values.add(value);
		entries.put(key, values);
	}

	/** Adds value to the key's list, once. */
	@Override
	public void putPair(String key, String value) {
		List<String> values = entries.get(key);
		values = values == null ? new ArrayList<String>() : new ArrayList<>(values);
		if (!TextUtils.isEmpty(value) && !values.contains(value)) {
			values.add(value);
		}
		entries.put(key, values);
	}

	@Override
	public void remove(String key, String value) {
		List<String> values = entries.get(key);
		if (values != null && values.contains(value)) {
			values = new ArrayList<>(values);
			values.remove(value);
			entries.put(key, values);
		}
	}

	@Override
	public void clear() {
		entries.clear();
	}

	@Override
	public String getAppKey() {
		return config.getKeyStoreSha1();
	}

	@Override
	public String getUserAgent() {
		return config.getUserAgent();
	}
}
