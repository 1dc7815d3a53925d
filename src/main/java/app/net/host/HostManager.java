package app.net.host;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import okhttp3.HttpUrl;

/**
 * The "referee" host override for requests that the HTTP-DNS SDK does not take: a URL's host is sent
 * to the first address the HTTP-DNS record holds for it that no request has failed on yet.
 */
public class HostManager {
    private static final HostManager instance = new HostManager();
    private final Set<String> failed = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static HostManager getInstance() {
        return instance;
    }

    /** The address to use for the URL's host, or null to keep the host. */
    public String resolveHost(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HostRecord record = parsed == null ? null : RecordStore.getRecord(parsed.host());
        if (record != null && record.ips != null) {
            for (String ip : record.ips) {
                if (!failed.contains(ip)) {
                    return ip;
                }
            }
        }
        return null;
    }

    /** A request to url (already sent to an address) failed: that address is not used again. */
    public void notifyHost(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null && !TextUtils.isEmpty(parsed.host())) {
            failed.add(parsed.host());
        }
    }
}
