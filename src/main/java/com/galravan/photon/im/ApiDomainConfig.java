/*
 * Holds the process-wide host names and stat and trace URLs for the IM client, as a regular set
 * and an hw set. One instance is created lazily through the holder class on the first getInstance
 * call. Its constructor runs applyDomain with null, so every field starts from the static
 * defaults. A later applyDomain call with a domain object overwrites all host and URL fields in
 * one pass, and readers that fetch the public fields at use time see the new values.
 */
package com.galravan.photon.im;

import java.util.LinkedList;

public final class ApiDomainConfig {
    /**
     * Fallback hosts, used when no domain object is given or when its getters return null.
     */
    private static String defaultApDomain = "im-ap.example";
    private static String defaultApiDomain = "im-api.example";
    private static String hwApDomain = "im-ap-hw.example";
    private static String hwApiDomain = "im-api-hw.example";
    private static String periodicPath = "/api/v1/stat/periodic/";
    private static String realtimePath = "/api/v1/stat/realtime/";
    private static String tracePath = "/api/v1/trace/";
    public String apHost;
    public String apiHost;
    public String hwApHost;
    public String hwApiHost;
    public String hwPeriodicStatUrl;
    public String hwRealtimeStatUrl;
    public String hwTraceUrl;
    public String periodicStatUrl;
    /**
     * Set only when applyDomain gets a non-null domain; a null call leaves the previous list in
     * place.
     */
    public LinkedList<ApAddress> preBuildApList;
    public String realtimeStatUrl;
    public String traceUrl;

    public static final class SingletonHolder {
        public static ApiDomainConfig instance = new ApiDomainConfig((byte) 0);
    }

    private ApiDomainConfig() {
        applyDomain(null);
    }

    public ApiDomainConfig(byte b) {
        this();
    }

    public static ApiDomainConfig getInstance() {
        return SingletonHolder.instance;
    }

    public final void applyDomain(DefaultDomain defaultDomain) {
        String api = null;
        String hwApi;
        String ap;
        String hwAp;
        if (defaultDomain != null) {
            // The regular and hw variables read the same getters. With a domain object, both sets
            // therefore end up with the same hosts, unless a getter returns null and each set
            // falls back to its own default.
            api = defaultDomain.getDefaultAPIDomain();
            hwApi = defaultDomain.getDefaultAPIDomain();
            ap = defaultDomain.getDefaultAPDomain();
            hwAp = defaultDomain.getDefaultAPDomain();
            this.preBuildApList = defaultDomain.getPreBuildApList();
        } else {
            hwApi = null;
            ap = null;
            hwAp = null;
        }
        if (api == null) {
            api = defaultApiDomain;
        }
        if (hwApi == null) {
            hwApi = hwApiDomain;
        }
        String apValue = ap == null ? defaultApDomain : ap;
        String hwApValue = hwAp == null ? hwApDomain : hwAp;
        // URLs are the host plus a path with no scheme; with the defaults the trace URL is
        // im-api.example/api/v1/trace/.
        this.traceUrl = String.format("%s%s", api, tracePath);
        this.apiHost = String.format("%s", api);
        this.realtimeStatUrl = String.format("%s%s", api, realtimePath);
        this.periodicStatUrl = String.format("%s%s", api, periodicPath);
        this.hwTraceUrl = String.format("%s%s", hwApi, tracePath);
        this.hwApiHost = String.format("%s", hwApi);
        this.hwRealtimeStatUrl = String.format("%s%s", hwApi, realtimePath);
        this.hwPeriodicStatUrl = String.format("%s%s", hwApi, periodicPath);
        this.apHost = apValue;
        this.hwApHost = hwApValue;
    }
}
