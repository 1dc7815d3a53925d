// Stand-in for the maker's MMDNS (HTTP-DNS) SDK: debug host-to-IP overrides, consulted before real lookups.
package com.talvetra.mmdns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MockDns {
    private static final Map<String, String> hosts = new ConcurrentHashMap<>();

    private MockDns() {
    }

    public static void addHost(String host, String ip) {
        if (host != null && ip != null) {
            hosts.put(host, ip);
        }
    }

    public static void removeHost(String host) {
        hosts.remove(host);
    }

    public static String getHost(String host) {
        return host == null ? null : hosts.get(host);
    }
}
