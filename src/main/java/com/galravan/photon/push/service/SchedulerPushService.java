/*
 * Service that accepts no binding and receives scheduled push bodies through start intents. The
 * string extra "data" is handed to a background start task. A null intent, a missing body or a
 * failed read of the extra all fall through to the default start result.
 */
package com.galravan.photon.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.notification.MoNotify;
import com.galravan.photon.push.util.PushStartTask;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class SchedulerPushService extends Service {

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            // Uses MoNotify's class loader for extras so that bundled classes from this code can
            // be unmarshalled.
            intent.setExtrasClassLoader(MoNotify.class.getClassLoader());

            String body;
            try {
                body = intent.getStringExtra("data");
            } catch (Exception e) {
                e.printStackTrace();
                return super.onStartCommand(intent, flags, startId);
            }

            if (body != null) {
                // Any Throwable from scheduling is logged, not rethrown, so the start command
                // still returns normally.
                try {
                    PushStartTask.execute(new ScheduledPushTask(this, body));
                } catch (Throwable e) {
                    MDLog.printErrStackTrace("MoPush-Channel", e);
                }
            }

            return super.onStartCommand(intent, flags, startId);
        }
    }
}
