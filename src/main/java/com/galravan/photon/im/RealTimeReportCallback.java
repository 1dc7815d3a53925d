/*
 * Handles the reply to a realtime report. When the server answers with ec 0, the report's pending
 * logs are cleared. On any other outcome they stay in the report.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.util.ImLogger;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RealTimeReportCallback implements Callback {

    private final IMRealTimeReport report;

    public RealTimeReportCallback(IMRealTimeReport report) {
        this.report = report;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ImLogger.info("PIM_INFO", "RealTimeReport Failed");
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject resJson = new JSONObject(response.body().string());
            // optInt gives 0 when ec is missing, so such a reply also clears the logs. The body is
            // closed in finally on every path.
            int ec = resJson.optInt("ec");
            if (ec == 0) {
                report.getLogs().clear();
                ImLogger.info("PIM_INFO", "[ RealTimeReport Succ ]");
            }
        } catch (Exception e) {
            ImLogger.info("PIM_INFO", "[ RealTimeReport Failed ec]");
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
