/*
 * Parses a raw packet as a ViewMessage, extracts its metadata payload, and passes it to the
 * dispatcher if the named package is installed. Unlike the command and notify receivers, it sends
 * no acknowledgement and ignores the dispatch result. Malformed bytes are logged and dropped.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.baseim.push.PacketReceiver;
import com.galravan.photon.push.PushDispatcher;
import com.galravan.photon.push.util.PackageUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import im.push.proto.PushProtos.Metadata;
import im.push.proto.PushProtos.ViewMessage;

public class ExtraPacketReceiver implements PacketReceiver {
    public ExtraPacketReceiver(PushService service) {}

    public void onReceivePacket(byte[] rawData) {
        try {
            ViewMessage message = ViewMessage.parseFrom(rawData);
            // Payload case 12 selects metadata; otherwise the default instance is used.
            Metadata extra = message.payloadCase == 12 ? (Metadata)message.payload : Metadata.DEFAULT_INSTANCE;
            if(PackageUtil.isInstalled(extra.title)) {
                PushDispatcher.dispatchExtra(extra);
            } else {
                MDLog.e("MoPush-Notify", "pkg[%s] uninstall", new Object[]{extra.title});
            }
        } catch (InvalidProtocolBufferException e) {
            MDLog.printErrStackTrace("MoPush-", e);
        }

    }
}
