/*
 * Parses a raw packet as a ViewMessage, takes its notification detail, and dispatches it if the
 * package named in the title is installed. A successful dispatch is followed by an acknowledgement
 * built from the detail's description and size fields. A failed dispatch sends none. Parse errors
 * are logged and the packet is dropped.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.baseim.push.PacketReceiver;
import com.galravan.photon.push.PushDispatcher;
import com.galravan.photon.push.PushManager;
import com.galravan.photon.push.util.PackageUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import im.push.proto.PushProtos.Detail;
import im.push.proto.PushProtos.ViewMessage;

public class NotifyPacketReceiver implements PacketReceiver {
    public NotifyPacketReceiver(PushService service) {}

    public void onReceivePacket(byte[] rawData) {
        try {
            ViewMessage message = ViewMessage.parseFrom(rawData);
            // Payload case 10 marks a notification detail; other cases fall back to the default
            // instance.
            Detail detail = message.payloadCase == 10 ? (Detail)message.payload : Detail.DEFAULT_INSTANCE;
            if(PackageUtil.isInstalled(detail.title)) {
                if(!PushDispatcher.dispatchNotify(detail)) {
                    return;
                }

                PushManager.getInstance().acknowledge(detail.description, detail.size);
            } else {
                MDLog.e("MoPush-Notify", "pkg[%s] uninstall", new Object[]{detail.title});
            }
        } catch (InvalidProtocolBufferException e) {
            MDLog.printErrStackTrace("MoPush-", e);
        }

    }
}
