// Stand-in for the maker's video cache proxy (com.momo.proxy): no local proxy runs, so a URL is played as it is,
// nothing is cached and no CDN address is known.
package com.momo.proxy;

public class ProxyPreload {
    private static final ProxyPreload INSTANCE = new ProxyPreload();

    public static ProxyPreload getInstance() {
        return INSTANCE;
    }

    public String proxySwitchPlayURL(String url, String cacheKey, String extraInfo, String token, String key) {
        return url;
    }

    /** -1: not cached. */
    public int proxyCheckCacheExist(String cacheKey) {
        return -1;
    }

    public void proxyClearCache() {
    }

    public String getCNDIPAddress(String cacheKey, int index) {
        return "";
    }
}
