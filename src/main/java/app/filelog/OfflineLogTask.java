/*
 * Runnable that writes one log entry to mmfile off the calling thread and drops bodies that are
 * too large. Every failure is logged and swallowed, so the executor never sees an exception.
 */
package app.filelog;

import com.galravan.mdlog.MDLog;
import com.mm.mmfile.MMFileHelper;

import java.security.InvalidParameterException;

public final class OfflineLogTask implements Runnable {

    public final LogEntry log;

    @Override
    public final void run() {
        LogEntry log = this.log;
        try {
            String message = "offline log --> " + log.toString();
            if (MULogGlobals.debugEnabled) {
                MDLog.w("MUBusinessLog", message);
            }

            String json = log.body.build().toString();

            // 1024 * 11 = 11264 characters of JSON: a body of exactly 11264 is written, while one
            // of 11265 is dropped with a logged InvalidParameterException.
            if (json.length() <= 1024 * 11) {
                String[] fields = ForceUploadScheduler.buildLogFields(log);
                MMFileHelper.write(json, fields);
            } else {
                final Exception bodyErrorEx = new InvalidParameterException(
                        "offline log body is too large, drop it, body size is " + json.length());
                MULogGlobals.logException(bodyErrorEx);
            }
        } catch (Exception e) {
            MULogGlobals.logException(e);
        }
    }

    public OfflineLogTask(LogEntry log) {
        this.log = log;
    }
}
