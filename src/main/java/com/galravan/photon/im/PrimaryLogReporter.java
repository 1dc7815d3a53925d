/*
 * Builds and holds a log reporter's two endpoints. The log URL comes from the realtime stat host
 * and the trace URL from the periodic stat host; each adds appId and userId and ends in /log. It
 * is a lazily created singleton, and both URLs stay empty strings until init has run.
 */
package com.galravan.photon.im;

import app.util.MiscUtils;

public class PrimaryLogReporter extends BaseLogReporter {

    private String logUrl = "";
    private String traceUrl = "";

    private static volatile PrimaryLogReporter instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance.
     */
    public static PrimaryLogReporter getInstance() {
        if (instance == null) {
            synchronized (PrimaryLogReporter.class) {
                if (instance == null) {
                    instance = new PrimaryLogReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(String platform, String appId, String userId, String token) {
        // The base init runs before the URLs are derived, so its state is ready first.
        super.init(platform, appId, userId, token);

        StringBuilder urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().realtimeStatUrl, appId, "/", userId);
        urlBuilder.append("/log");
        logUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().periodicStatUrl, appId, "/", userId);
        urlBuilder.append("/log");
        traceUrl = urlBuilder.toString();
    }

    @Override
    public final String getTraceUrl() {
        return traceUrl;
    }

    @Override
    public final String getLogUrl() {
        return logUrl;
    }
}
