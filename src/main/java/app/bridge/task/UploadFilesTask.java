/*
 * Uploads several local files in one multipart POST: each key of the files object is the part name
 * and its value is the path. Any path that does not exist ends the whole upload with a
 * file-missing error before anything is sent. The response must be JSON; it is parsed and passed
 * to callbackObject with code 0, and a network or parse failure gives code 1.
 */
package app.bridge.task;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.cache.task.FileNameUtils;
import app.http.DownloadManager2;
import app.http.HttpHandler;

/**
 * 上传多文件
 */
public class UploadFilesTask implements Runnable {
    public UploadFilesTask(JsBridge bridge, JSONObject params) {
        this.bridge = bridge;
        this.params = params;
    }

    public final JsBridge bridge;
    public final JSONObject params;
    @Override
    public void run() {
        if (bridge.webView == null) {
            return;
        }
        if (bridge.getActivityContext() == null) {
            return;
        }
        String url = params.optString("url");
        String callback = params.optString("callback");
        JSONObject filesObject = params.optJSONObject("files");
        if (TextUtils.isEmpty(url)
                || filesObject == null
                || filesObject.length() <= 0) {
            bridge.callbackWithStatus(callback, null, "参数错误", "1");
            return;
        }

        Iterator<String> iterator = filesObject.keys();
        // Both arrays are sized to the number of keys. Each key either fills the next slot or ends
        // run(), so no slot is left null when postMultipart is called.
        File[] files = new File[filesObject.length()];
        String[] fileNames = new String[filesObject.length()];
        int i = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            String filePath = filesObject.optString(key, "");
            if (FileNameUtils.isUrl(filePath)) {
                filePath = FileNameUtils.toLocalPath(filePath);
            }
            File file = new File(filePath);
            if (!file.exists()) {
                bridge.callbackWithStatus(callback, null, "文件不存在", "1");
                return;
            }
            fileNames[i] = key;
            files[i] = file;
            i++;
        }
        JSONObject paramsObject = params.optJSONObject("params");
        Map<String, String> mapParams = new HashMap<>();
        if (paramsObject != null && paramsObject.length() > 0) {
            iterator = paramsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are read with optString, so every extra field is sent as text.
                mapParams.put(key, paramsObject.optString(key));
            }
        }
        // As in the list upload, a uuid sent by the page is swapped for a new random one.
        if (mapParams.get("uuid") != null) {
            mapParams.put("uuid", UUID.randomUUID().toString());
        }
        HttpHandler handler = DownloadManager2.getInstance().getHttpHandler();
        try {
            String s = handler.postMultipart(url, mapParams, files, fileNames, null);
            JSONObject rs = new JSONObject(s);
            bridge.callbackObject(callback, rs, "成功", 0);
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaseBridge.TAG, e);
            bridge.callbackObject(callback, null, "失败", 1);
        }
    }
}
