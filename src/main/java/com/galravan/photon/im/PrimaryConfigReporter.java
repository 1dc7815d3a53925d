/*
 * Builds and holds a config reporter's two endpoints, both from the trace host in ApiDomainConfig
 * plus appId and userId: a report URL ending in /mlog and a config URL ending in /config. It is a
 * lazily created singleton, and both URLs stay empty strings until init has run.
 */
package com.galravan.photon.im;

import app.util.MiscUtils;

public class PrimaryConfigReporter extends BaseConfigReporter {

    private String reportUrl = "";
    private String configUrl = "";

    private static volatile PrimaryConfigReporter instance;

    /**
     * Double-checked locking on the class: the volatile field makes the unlocked first read see a
     * fully built instance.
     */
    public static PrimaryConfigReporter getInstance() {
        if (instance == null) {
            synchronized (PrimaryConfigReporter.class) {
                if (instance == null) {
                    instance = new PrimaryConfigReporter();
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
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().traceUrl, appId, "/", userId);
        urlBuilder.append("/mlog");
        reportUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder("https://");
        MiscUtils.appendFourSegments(urlBuilder, ApiDomainConfig.getInstance().traceUrl, appId, "/", userId);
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
