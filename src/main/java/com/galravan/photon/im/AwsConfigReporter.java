/*
 * Builds and holds a config reporter's two endpoints, both from the hw trace host in
 * ApiDomainConfig plus appId and userId: a report URL ending in /mlog and a config URL ending in
 * /config. It is a lazily created singleton, and both URLs stay empty strings until init has run.
 */
package com.galravan.photon.im;

import app.util.MiscUtils;

public class AwsConfigReporter extends BaseConfigReporter {

    private String reportUrl = "";
    private String configUrl = "";

    private static volatile AwsConfigReporter instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check stops two racing threads from each creating one.
     */
    public static AwsConfigReporter getInstance() {
        if (instance == null) {
            synchronized (AwsConfigReporter.class) {
                if (instance == null) {
                    instance = new AwsConfigReporter();
                }
            }
        }
        return instance;
    }

    @Override
    public final void init(String platform, String appId, String userId) {
        // The base init runs first, so its state is set before the URLs are derived.
        super.init(platform, appId, userId);

        StringBuilder urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().hwTraceUrl, appId, "/", userId);
        urlBuilder.append("/mlog");
        reportUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().hwTraceUrl, appId, "/", userId);
        urlBuilder.append("/config");
        configUrl = urlBuilder.toString();
    }

    @Override
    public final String getReportUrl() {
        return reportUrl;
    }

    @Override
    public final String getConfigUrl() {
        return configUrl;
    }
}
