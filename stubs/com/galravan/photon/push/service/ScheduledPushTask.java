// Stand-in for the Photon push SDK's scheduled push task (service.ScheduledPushTask): the "data" of a
// scheduled push is a MoNotify in JSON, shown through the app's receiver like any notification.
package com.galravan.photon.push.service;

import android.app.Service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.PushDispatcher;
import com.galravan.photon.push.notification.MoNotify;

public class ScheduledPushTask implements Runnable {
    public final Service service;
    public final String body;

    public ScheduledPushTask(Service service, String body) {
        this.service = service;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            PushDispatcher.showScheduled(MoNotify.fromJson(body));
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-Channel", e);
        }
    }
}
