/*
 * Builds and holds a log reporter's two endpoints. The log URL comes from the hw realtime stat
 * host and the trace URL from the hw periodic stat host; each adds appId and userId and ends in
 * /log. It is a lazily created singleton, and both URLs stay empty strings until init has run.
 */
package com.galravan.photon.im;

import app.util.MiscUtils;

public class AwsLogReporter extends BaseLogReporter {

    private String logUrl = "";
    private String traceUrl = "";

    private static volatile AwsLogReporter instance;

    public static AwsLogReporter getInstance() {
        if (instance == null) {
            synchronized (AwsLogReporter.class) {
                if (instance == null) {
                    instance = new AwsLogReporter();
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
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().hwRealtimeStatUrl, appId, "/", userId);
        urlBuilder.append("/log");
        logUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().hwPeriodicStatUrl, appId, "/", userId);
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
