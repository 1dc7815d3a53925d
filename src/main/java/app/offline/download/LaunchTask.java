package app.offline.download;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

import app.fep.ConfigStore;
import app.http.DownloadManager2;
import mklib.core.api.ConfigRequest;
import mklib.core.api.ConfigRequests;

/**
 * The kit's "launch" offline task: posts the kit's web config request and hands the answer's data
 * to the "launch" config handler. Without a web config request nothing is sent.
 */
public class LaunchTask implements Runnable {

    @Override
    public void run() {
        ConfigRequest request = ConfigRequests.webConfig;
        if (request == null) {
            return;
        }
        try {
            String response = DownloadManager2.getInstance().getHttpHandler().post(request.url, request.params, request.headers);
            ConfigStore.getInstance().publish("launch", new JSONObject(response).optJSONObject("data"));
        } catch (Exception e) {
            MDLog.printErrStackTrace("OfflineDownloader", e);
        }
    }
}
