/*
 * Runnable that logs a refused binder action with its source package, saved device id and channel
 * id. It then stops the service reached through the binder's service field.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;

public class MsgSendStopTask implements Runnable {
    public final MsgSendBinder binder;
    public final String command;
    public final String fromPkg;
    public final String savedDeviceId;
    public final String channelId;

    public MsgSendStopTask(MsgSendBinder binder, String command, String fromPkg, String savedDeviceId, String channelId) {
        this.binder = binder;
        this.command = command;
        this.fromPkg = fromPkg;
        this.savedDeviceId = savedDeviceId;
        this.channelId = channelId;
    }

    public void run() {
        MDLog.e("MoPush-Channel", "MsgSendBinder executeAction[%s] kill due to : fromPkg[%s] savedDeviceId[%s] != channelId[%s]", this.command, this.fromPkg, this.savedDeviceId, this.channelId);
        // Stops the service through Service.stopSelf rather than by killing the process.
        binder.service.stopSelf();
    }
}
