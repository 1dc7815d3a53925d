/*
 * Registers one AppDns per app id and, once per process, prepares shared DNS state. That setup
 * picks a per-process preferences file, loads the refresh interval, seeds the global record from
 * the config's default JSON when nothing is cached, and queues a RefreshTask. init must come
 * before getManager, which throws otherwise.
 */
package app.dns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import httpdns.util.ExecutorHolder;
import httpdns.util.PrefsHolder;
import httpdns.util.ProcessUtils;
import app.util.MiscUtils;

public class DnsManager {
	/**
	 * Keyed by app id; a second init with the same id replaces the earlier AppDns.
	 */
	public static final Map<String, AppDns> managers = new HashMap<>(2);
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;

	public static synchronized DnsStore getManager(String appId) {
		if(!managers.containsKey(appId)) {
			throw new RuntimeException("please call DNSManager#init first");
		}
		return managers.get(appId);
	}

	/**
	 * Synchronized with getManager on the class, so a RefreshTask queued by prepareDns blocks in
	 * getManager until this method has registered the AppDns.
	 */
	public static synchronized void init(Context c, DnsConfig config) {
		appContext = c;
		prepareDns(c, config);
		AppDns appDns = new AppDns();
		managers.put(config.getAppId(), appDns);
		appDns.config = config;

		try {
			// Comma-separated list: "a.com,b.com" gives two preloadHost calls, and any exception
			// skips the remaining hosts silently.
			String tmp = config.getPreHost();
			if(!TextUtils.isEmpty(tmp)) {
				String[] hosts = tmp.split(",");
				for(String host : hosts) {
					appDns.preloadHost(RecordStore.getRecord(host), host);
				}
			}
		} catch(Exception ignored) {
		}
	}

	/**
	 * Set at the end of prepareDns, so later init calls for other app ids skip the shared setup.
	 */
	public static boolean initialized = false;

	public static void prepareDns(Context c, DnsConfig config) {
		if(initialized) {
			return;
		}

		String pname = ProcessUtils.getProcessName(c);
		if(TextUtils.isEmpty(pname)) {
			PrefsHolder.cacheKey = null;
		} else {
			PrefsHolder.cacheKey = MiscUtils.concatTwo("dns_", pname);
			// Uses appContext, which equals c when reached through init.
			PrefsHolder.prefs = appContext.getSharedPreferences(PrefsHolder.cacheKey, Context.MODE_PRIVATE);
		}

		HostRecord globalHostRecord = RecordStore.getRecord("httpdns.example");
		long localDnsRefreshInterval = DnsParser.refreshInterval;
		try {
			// If this read throws, the current interval is kept.
			localDnsRefreshInterval = PrefsHolder.prefs.getLong("referee_update_interval", localDnsRefreshInterval);
		} catch(Exception ignored) {
		}
		DnsParser.refreshInterval = localDnsRefreshInterval;
		// globalHostRecord still holds null after the default JSON is parsed here, so the check
		// below queues a refresh anyway.
		if(globalHostRecord == null) {
			try {
				String defaultGlobalJson = config.getDefaultLocalDNSConfigs();
				DnsParser.parseResponse(defaultGlobalJson);
			} catch(Exception ignored) {
			}
		}

		// A refresh is always queued when no global record is cached, or when the cached one
		// (queryTime in seconds) is older than the refresh interval.
		if(globalHostRecord == null || (Math.abs(System.currentTimeMillis() - globalHostRecord.queryTime * 1000) >= DnsParser.refreshInterval)) {
			ExecutorHolder.execute(new RefreshTask(globalHostRecord, config));
		}
		initialized = true;
	}
}
