/*
 * Resolves host names for OkHttp by preferring the IP list of a HostRecord looked up under a fixed
 * key, and falls back to the system resolver when no usable record exists. The list is copied
 * under the RecordStore class lock, so resolution happens after the lock is released.
 */
package httpdns.request;

import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;

public class CacheAwareDns implements Dns {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<String> ips = null;
        synchronized (RecordStore.class) {
            HostRecord record = RecordStore.getRecord("");
            if (record != null && record.ips != null && record.ips.size() > 0) {
                // The copy keeps later saveRecord changes from affecting the loop below.
                ips = new ArrayList<>(record.ips);
            }
        }

        if (ips != null && ips.size() > 0) {
            ArrayList<InetAddress> addresses = new ArrayList<>();
            Iterator<String> iterator = ips.iterator();
            while (iterator.hasNext()) {
                // An entry that cannot be resolved throws UnknownHostException rather than falling
                // back to the system lookup.
                addresses.add(InetAddress.getByName(iterator.next()));
            }

            return addresses;
        }
        // Reached only when there is no record, or its list is null or empty.
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
