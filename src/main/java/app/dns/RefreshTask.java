package app.dns;

import org.json.JSONObject;

import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import httpdns.request.HttpDnsClient;

/**
 * Background job that posts the cached etag, app id and app key to the global endpoint, then
 * refreshes the cached record on a "304" reply or parses the new body.
 */
public class RefreshTask implements Runnable {
	public final HostRecord record;
	public final DnsConfig config;

	public RefreshTask(HostRecord record, DnsConfig config) {
		this.record = record;
		this.config = config;
	}


	@Override
	public void run() {
		try {
			// With no cached record an empty etag is sent.
			String etag = record == null ? "" : record.etag;
			String appId = config.getAppId();
			JSONObject root = new JSONObject();
			root.put("etag", etag);
			root.put("appid", appId);
			root.put("keystore_sha1", DnsManager.getManager(appId).getAppKey());
			String resp = HttpDnsClient.postEncrypted(appId, "https://httpdns.example/global",
					root.toString());
			if("304".equals(resp)) {
				RecordStore.refreshRecord("httpdns.example");
			} else {
				DnsParser.parseResponse(resp);
			}
		} catch(Exception ignored) {
		}
	}
}
