/*
 * Parses a raw packet as a ViewMessage, takes its revoke record, and dispatches it if the package
 * it names is installed; otherwise it logs the package as uninstalled. No acknowledgement follows.
 * Parse errors are logged and dropped.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.baseim.push.PacketReceiver;
import com.galravan.photon.push.PushDispatcher;
import com.galravan.photon.push.util.PackageUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import im.push.proto.PushProtos.RecordMessage2;
import im.push.proto.PushProtos.ViewMessage;

public class RevokePacketReceiver implements PacketReceiver {
    public RevokePacketReceiver(PushService service) {}

    public void onReceivePacket(byte[] rawData) {
        try {
            ViewMessage message = ViewMessage.parseFrom(rawData);
            RecordMessage2 revoke = message.payloadCase == 13 ? (RecordMessage2)message.payload : RecordMessage2.defaultInstance;
            // The package name is read from the description field here, not from title as in the
            // other receivers.
            if(PackageUtil.isInstalled(revoke.description)) {
                PushDispatcher.dispatchRevoke(revoke);
            } else {
                MDLog.e("MoPush-Notify", "pkg[%s] uninstall", new Object[]{revoke.description});
            }
        } catch (InvalidProtocolBufferException e) {
            MDLog.printErrStackTrace("MoPush-", e);
        }

    }
}
