/*
 * Handles the reply to the upload of one periodic report file. The file is deleted only when the
 * server answers with ec 0, so files that were rejected or never answered stay on disk.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.util.ImLogger;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PeriodicReportCallback implements Callback {

    private final File file;

    public PeriodicReportCallback(File file) {
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ImLogger.info("PIM_INFO", "PeriodicReport Failed");
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject resJson = new JSONObject(response.body().string());
            // optInt gives 0 when ec is missing, so a reply without that key also counts as
            // success and deletes the file.
            int ec = resJson.optInt("ec");

            if (ec == 0) {
                file.delete();
                ImLogger.info("PIM_REPORT", "[ PeriodicReport Succ ]");
            } else {
                ImLogger.info("PIM_REPORT", "[ PeriodicReport Failed ec]");
            }
        } catch (Exception e) {
            ImLogger.info("PIM_REPORT", "[ PeriodicReport Failed ] " + e);
        } finally {
            // Closes the body on every path, including a parse failure.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
