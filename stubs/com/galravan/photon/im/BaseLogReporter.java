// Stand-in for the Photon IM SDK's statistics reporter base (BaseLogReporter): auth and connection
// records are kept in a real-time report in memory (no network here); getInstance is the reporter last
// initialised.
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMRealTimeReport;

public class BaseLogReporter {
    private static volatile BaseLogReporter current = new BaseLogReporter();

    protected String platform = "";
    protected String appId = "";
    protected String userId = "";
    protected String token = "";
    protected final IMRealTimeReport report = new IMRealTimeReport();

    public static BaseLogReporter getInstance() {
        return current;
    }

    public void init(String platform, String appId, String userId, String token) {
        this.platform = platform;
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        current = this;
    }

    public String getTraceUrl() {
        return "";
    }

    public String getLogUrl() {
        return "";
    }

    public void reportAuth(String success, long elapsed) {
        synchronized (report) {
            report.getLogs().add("auth success=" + success + " elapsed=" + elapsed);
        }
    }

    public void reportConnection(String host, int port, String clientId, String publicIp) {
        synchronized (report) {
            report.getLogs().add("connect " + host + ":" + port + " client=" + clientId + " ip=" + publicIp);
        }
    }

    /** Starts periodic reporting; with no server here there is nothing to schedule. */
    public void start() {
    }

    /** Sends the buffered records; with no server here they stay in the report. */
    public void flush() {
    }
}
