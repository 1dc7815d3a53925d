/*
 * Offline log scheduler. Submitted entries are written to mmfile by an OfflineLogTask run through
 * TaskExecutor, onBackground forces an mmfile upload at most once per five minutes, and
 * onForeground does nothing.
 */
package app.filelog;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.mm.mmfile.MMFileHelper;

import app.executor.TaskExecutor;

import app.filelog.extra.LogExtra;

public class ForceUploadScheduler implements LogScheduler {

    /**
     * Returns business name, tag, message and extra JSON in that order; a null or empty tag or
     * message, or a null extra, becomes the string "null".
     */
    public static String[] buildLogFields(LogEntry log) {
        String tag = TextUtils.isEmpty(log.tag) ? "null" : log.tag;
        String message = TextUtils.isEmpty(log.message) ? "null" : log.message;
        String extraInfo = "null";
        LogExtra extra = log.extra;

        if (extra != null) {
            JsonObject json = extra.toJson();
            extraInfo = json.toString();
        }

        String[] result = {log.businessName, tag, message, extraInfo};

        return result;
    }

    public void onForeground() {

    }

    @Override
    public void onBackground() {
        long curTime = System.currentTimeMillis();
        // 5 * 60 * 1000 = 300000 ms. lastUploadTime is static, so every instance shares the
        // window; its start value of 0 lets the first background pass.
        if (curTime - lastUploadTime < 5 * 60 * 1000) {
            MULogGlobals.logDebug("appExist, but within five minutes");
            return;
        }
        lastUploadTime = curTime;

        MMFileHelper.forceUploadMMFile();
        MULogGlobals.logDebug("forceUploadFile ...");
    }

    public void submitLog(final LogEntry log) {
        TaskExecutor.execute(5, (new OfflineLogTask(log)));
    }

    public static long lastUploadTime = 0L;

}
