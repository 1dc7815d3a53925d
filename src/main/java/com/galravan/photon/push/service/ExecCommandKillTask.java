/*
 * Runnable that logs why an executed command is being refused and then stops the push service. The
 * log records the source package, the saved device id and the channel id. The task only reports
 * these values and does not compare them itself.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;

public class ExecCommandKillTask implements Runnable {
    public final PushService service;
    public final String command;
    public final String fromPkg;
    public final String savedDeviceId;
    public final String channelId;

    public ExecCommandKillTask(PushService service, String command, String fromPkg, String savedDeviceId, String channelId) {
        this.service = service;
        this.command = command;
        this.fromPkg = fromPkg;
        this.savedDeviceId = savedDeviceId;
        this.channelId = channelId;
    }

    public void run() {
        MDLog.e("MoPush-Channel", "exeCommand[%s] kill due to : fromPkg[%s] savedDeviceId[%s] != channelId[%s]", this.command, this.fromPkg, this.savedDeviceId, this.channelId);
        this.service.stopSelf();
    }
}
