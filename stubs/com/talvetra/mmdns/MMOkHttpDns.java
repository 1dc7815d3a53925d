// Stand-in for the maker's MMDNS (HTTP-DNS) SDK OkHttp resolver: a MockDns override first, then the system
// resolver (there is no HTTP-DNS service).
package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public class MMOkHttpDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = MockDns.getHost(hostname);
        if (ip != null) {
            return Collections.singletonList(InetAddress.getByName(ip));
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
