/*
 * Uploads a list of local files in one multipart POST to a resolved url, with extra form fields,
 * and returns the server's response text to the page. Paths that are empty, missing or point to
 * empty files are dropped rather than failing the call. Only when none remain does the page get
 * the parameter error. The upload runs inside run(), and its result or the exception message goes
 * back through callbackWithStatus with status "0" or "1".
 */
package app.bridge.task;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.task.FileNameUtils;
import app.http.DownloadManager2;
import app.http.HttpHandler;
import app.web.UrlResolver;

/**
 * 上传多文件文件名使用开头文件名+数字
 */
public class UploadFileListTask implements Runnable {
    public UploadFileListTask(JsBridge bridge, JSONObject params) {
        this.bridge = bridge;
        this.params = params;
    }

    public final JsBridge bridge;
    public final JSONObject params;

    @Override
    public void run() {
        if (bridge.webView == null || bridge.getActivityContext() == null) {
            return;
        }
        final String url = params.optString("url");
        final String callback = params.optString("callback");
        final JSONArray fileArray = params.optJSONArray("files");
        final JSONObject paramsObject = params.optJSONObject("param");
        final String fileName = params.optString("fileName");
        if (TextUtils.isEmpty(url)
                || fileArray == null
                || fileArray.length() <= 0) {
            bridge.callbackWithStatus(callback, null, "参数错误", "1");
            return;
        }
        String realUrl = UrlResolver.resolve(url);
        int length = fileArray.length();
        ArrayList<File> fileList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            String filePath = fileArray.optString(i);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            if (FileNameUtils.isUrl(filePath)) {
                filePath = FileNameUtils.toLocalPath(filePath);
            }
            File file = new File(filePath);
            if (!file.exists() || file.length() <= 0) {
                continue;
            }
            fileList.add(file);
        }
        int count = fileList.size();
        if (count <= 0) {
            bridge.callbackWithStatus(callback, null, "参数错误", "1");
            return;
        }
        File[] files = fileList.toArray(new File[count]);
        String[] fileNames = new String[count];
        // Part names come from the single fileName parameter. One file uses it as is, while
        // several get their index in the kept list appended, so "img" with three valid files gives
        // img0, img1 and img2. A skipped entry leaves no gap in the numbering.
        if (count == 1) {
            fileNames[0] = fileName;
        } else {
            for (int i = 0; i < count; i++) {
                fileNames[i] = fileName + i;
            }
        }
        Map<String, String> mapParams = new HashMap<>();
        if (paramsObject != null) {
            Iterator<String> iterator = paramsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is turned into text with toString, so numbers and nested JSON are
                // sent as their string forms. Absent values are skipped.
                Object od = paramsObject.opt(key);
                if (od != null) {
                    mapParams.put(key, od.toString());
                }
            }
        }
        // A uuid field supplied by the page is replaced with a fresh random UUID. If the page sent
        // none, none is added.
        if (mapParams.get("uuid") != null) {
            mapParams.put("uuid", UUID.randomUUID().toString());
        }
        HttpHandler handler = DownloadManager2.getInstance().getHttpHandler();
        try {
            String uploadResult = handler.postMultipart(realUrl, mapParams, files, fileNames, null);
            bridge.callbackWithStatus(callback, uploadResult, "成功", "0");
        } catch (Exception e) {
            MDLog.printErrStackTrace(BaseBridge.TAG, e);
            bridge.callbackWithStatus(callback, null, e.getMessage(), "1");
        }
    }
}
