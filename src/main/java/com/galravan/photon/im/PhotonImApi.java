/*
 * Static HTTP calls of the IM client: history messages, fetched synchronously or through a
 * callback, trace log upload and the trace config fetch. Both history calls share
 * buildHistoryRequest. It picks a URL provider subclass by env type, lets a custom host replace
 * the host and signs the request with appId, token and a timestamp. Trace upload and config fetch
 * share state in TracePrefs. The config call stores the enable flags and the interval, and the
 * upload checks them along with the last successful report time, which it records itself.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.AppContext;
import com.galravan.photon.im.util.HttpClient;
import com.galravan.photon.im.util.ImLogger;
import com.galravan.photon.im.util.NetworkUtil;
import com.galravan.photon.im.util.SignUtil;
import com.galravan.photon.im.util.TraceFiles;
import com.google.gson.Gson;
import com.mm.mmfile.MMFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.util.MiscUtils;

public abstract class PhotonImApi {

    /**
     * Public, non-final instance paths: providers append them to their host, and
     * buildHistoryRequest uses them directly under a custom host.
     */
    public String userHistoryPath = "/api/v1/user/getHisMsgList";
    public String groupHistoryPath = "/api/v1/group/getHisMsgList";

    /**
     * Blocks the caller on call.execute. Returns the raw body only on HTTP success with ec 0; any
     * other reply or any exception returns null.
     */
    public static String fetchHistoryMessages(int businessType, String to,int size, long startTime, long endTime) {

        Response response = null;
        try {
            Request request = buildHistoryRequest(businessType,to,size, startTime, endTime);
            Call call = HttpClient.getInstance().newCall(request);
            response = call.execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject resJson = new JSONObject(responseString);

                // optInt returns 0 for a missing ec, so a successful reply without that key is
                // passed through as well.
                int ec = resJson.optInt("ec");
                if (ec == 0) {
                    return responseString;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
        return null;
    }

    /**
     * Same request, but enqueued, so the callback runs on an OkHttp worker thread. It receives the
     * body string on HTTP success with ec 0, otherwise null.
     */
    public static void fetchHistoryMessagesAsync(int businessType, String to, int size, long startTime, long endTime, ResultCallback callback) {

        try {
            Request request = buildHistoryRequest(businessType, to,size, startTime, endTime);
            Call call = HttpClient.getInstance().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callback.onResult(null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Stays null unless both checks pass. The finally block closes the body before
                    // handing it over, so parse errors also end in onResult(null).
                    String result = null;
                    try {

                        if (response.isSuccessful()) {
                            String responseString = response.body().string();
                            JSONObject resJson = new JSONObject(responseString);

                            int ec = resJson.optInt("ec");
                            if (ec == 0) {
                                result = responseString;
                            }
                        }

                    } catch (Exception e) {
                    } finally {
                        if (response != null) {
                            response.body().close();
                        }
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            // If the request cannot be built or enqueued, the exception is printed and the
            // callback receives null.
            e.printStackTrace();
            callback.onResult(null);
        }
    }

    /**
     * Returns null for an empty to. Otherwise builds a signed JSON POST: a size of 0 or below
     * becomes 50, nextKey is empty, and fr is the current user from MessageDeduplicator.
     */
    private static Request buildHistoryRequest(int businessType , String to, int size, long startTime, long endTime) {
        if (TextUtils.isEmpty(to)) {
            return null;
        }
        String from = MessageDeduplicator.getUserId();
        String appId = AppContext.getAppId();
        String token = MessageDeduplicator.getToken();
        ImLogger.debug("PIM","PhotonIMApi.syncHistoryMessagesFromServer:" + appId + " userId:" + from);
        if (size <= 0) {
            size = 50;
        }
        // A raw HashMap lets strings and numbers share one map, and Gson writes it as a single
        // JSON object.
        HashMap request = MiscUtils.buildMapOfPairs("appId", appId, "fr", from);
        request.put("to", to);
        request.put("nextKey", "");
        request.put("startTimeStamp", startTime);
        request.put("endTimeStamp", endTime);
        request.put("size", size);
        String js = new Gson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), js);

        // Read once so that the signature and the timestamp header carry the same value.
        final long timestamp = System.currentTimeMillis();

        // businessType 2 selects the group path; any other value keeps the user path.
        String URL= getProvider().getUserHistoryUrl();
        if(businessType == 2) {
            URL = getProvider().getGroupHistoryUrl();
        }

        String customHost = MessageDeduplicator.getCustomHost();
        // a custom host replaces the default history url
        if(!TextUtils.isEmpty(customHost)){
             URL = MiscUtils.newBuilderFrom("https://", customHost).append(getProvider().userHistoryPath).toString();
            if(businessType == 2){
                URL = MiscUtils.newBuilderFrom("https://", customHost).append(getProvider().groupHistoryPath).toString();
            }

            ImLogger.debug("PIM_INFO","custom req host -->" + URL);
        }

        Request.Builder requestBuilder =  new Request.Builder();
        requestBuilder.url(URL);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("appId",appId);
        // The signature input is appId, token and timestamp joined as strings in that order.
        requestBuilder.addHeader("sign", SignUtil.sign(appId+token+ timestamp));
        requestBuilder.addHeader("timestamp", String.valueOf(timestamp));
        requestBuilder.addHeader("userId", from);
        requestBuilder.method("POST", requestBody);
        return requestBuilder.build();
    }

    /**
     * Flushes the PIM_TRACE log, then passes three gates before sending anything: network type 3,
     * 4 or 5, reporting enabled in TracePrefs, and enough elapsed seconds since the last
     * successful report. Each listed file goes in its own multipart POST with a Token header. True
     * means the requests were enqueued, not that any upload succeeded.
     */
    public static boolean uploadTraceLogs(String traceUrl,String path,String fileName,String token) {
        ImLogger.debug("PIM","PhotonIMApi.upLoadTraceLog url:" + traceUrl);
        MMFileHelper.flush("PIM_TRACE");
        int netType = NetworkUtil.getNetworkType();
        if (netType != 4 && netType != 3 && netType != 5) {
            ImLogger.info("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }
        boolean reportEnable =  TracePrefs.isTraceReportActive();
        int reportInterval = TracePrefs.getTraceReportInterval(259200);
        long lastReportTime = TracePrefs.getTraceLastReportTime();
        // Elapsed whole seconds plus one. Example: a last report 100000 ms ago gives 101, below
        // the default interval of 259200, so the call returns false.
        int report_intervalTime = (int) ((System.currentTimeMillis() - lastReportTime) / 1000) + 1;
        if (!reportEnable || report_intervalTime < reportInterval) {
            ImLogger.info("PIM_INFO", "Trace reportEnable || reportInterval is not fit ");
            return false;
        }
        List<File> files = TraceFiles.listFiles(path, fileName, 10);
        ImLogger.info("PIM_INFO", "Trace LogPath : " + path);
        if (files == null || files.isEmpty() ) {
            ImLogger.info("PIM_INFO", "Trace No Post File Exist");
            return false;
        }
        for (final File postFile : files) {
            // The file itself is the part body. The callback captures postFile, so a success
            // deletes only that file.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postFile);
            MultipartBody.Builder multiBodyBuilder = new MultipartBody.Builder();
            multiBodyBuilder.setType(MultipartBody.FORM);
            multiBodyBuilder.addFormDataPart("file", postFile.getName(), fileBody);
            MultipartBody multiBody = multiBodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Token", token);
            requestBuilder.url(traceUrl);
            requestBuilder.method("POST", multiBody);
            Request request = requestBuilder.build();
            try {
                Call call = HttpClient.getInstance().newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ImLogger.info("PIM_INFO", "PostTraceLog Failed");
                        BaseConfigReporter.getInstance().report(MessageDeduplicator.getUserId(), "upload_trace_log_fail", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            boolean isSuccess = false;
                            JSONObject resJson = new JSONObject(response.body().string());

                            // getInt throws when ec is missing, so such a reply is only printed
                            // and the file is kept.
                            int ec = resJson.getInt("ec");
                            if (ec == 0) {
                                isSuccess = true;
                                ImLogger.info("PIM_INFO", String.format("[Trace File Report Success Filename %s]", postFile.getName()));
                            } else {
                                ImLogger.info("PIM_INFO", "[Trace File Report Failed ec]");
                            }
                            if (isSuccess) {
                                // Set on each successful file, which restarts the interval gate
                                // for later calls.
                                TracePrefs.setLastTraceReportTime(System.currentTimeMillis());
                                postFile.delete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Failure to create or enqueue a call is logged and reported, and the loop goes on
                // to the next file.
                ImLogger.error("PIM_INFO", e);
                BaseConfigReporter.getInstance().report(MessageDeduplicator.getUserId(), "upload_trace_log_fail", e.getMessage());
            }
        }

        return true;
    }

    /**
     * Synchronous. An empty URL or token returns false at once. On ec 0 it stores enable,
     * errorEnable and reportInterval in TracePrefs and returns true. A non-zero ec returns false
     * without reporting. Any exception, including a missing key, is logged, reported as
     * get_trace_config_fail and returns false.
     */
    public static boolean fetchTraceConfig(String reqTraceConfigUrl,String token) {
        if (TextUtils.isEmpty(reqTraceConfigUrl) || TextUtils.isEmpty(token)) {
            return false;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(reqTraceConfigUrl);
        requestBuilder.addHeader("Token", token);
        // FORCE_NETWORK skips the HTTP cache, so the config is read from the server.
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        Request request = requestBuilder.build();
        Response response = null;
        try {
            Call call = HttpClient.getInstance().newCall(request);
            response = call.execute();
            JSONObject resJson = new JSONObject(response.body().string());
            int ec = resJson.getInt("ec");
            if (ec == 0) {
                // data is read with getString and parsed again as its own JSON object.
                JSONObject dataJson = new JSONObject(resJson.getString("data"));
                boolean enable = dataJson.getBoolean("enable");
                boolean errorEnable = dataJson.getBoolean("errorEnable");
                int reportInterval = dataJson.getInt("reportInterval");
                ImLogger.info("PIM_INFO","reqTraceConfig enable: "+enable+" reqTraceConfig: "+reportInterval);
                TracePrefs.setTraceReportEnable(enable);
                TracePrefs.setTraceReportErrorEnable(errorEnable);
                TracePrefs.setTraceReportInterval(reportInterval);
                return true;
            }
        } catch (Exception e) {
            ImLogger.error("PIM_INFO", e);
            BaseConfigReporter.getInstance().report(MessageDeduplicator.getUserId(), "get_trace_config_fail", e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return false;
    }

    public abstract String getUserHistoryUrl();
    public abstract String getGroupHistoryUrl();

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Env type 1 selects HistoryUrlProvider; any other value selects DefaultUrlProvider.
     */
    private static PhotonImApi getProvider() {
        if(MessageDeduplicator.getEnvType() == 1){
            return HistoryUrlProvider.getProvider();
        }
        return DefaultUrlProvider.getProvider();
    }

}
