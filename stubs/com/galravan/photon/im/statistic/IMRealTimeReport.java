// Stand-in for the Photon IM SDK's real-time report (statistic.IMRealTimeReport): the log lines waiting
// to be sent.
package com.galravan.photon.im.statistic;

import java.util.ArrayList;
import java.util.List;

public class IMRealTimeReport {
    private final List<String> logs = new ArrayList<>();

    public List<String> getLogs() {
        return logs;
    }
}
