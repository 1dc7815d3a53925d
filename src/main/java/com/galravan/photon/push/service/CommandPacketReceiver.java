/*
 * Decodes a raw packet as a ViewMessage, takes its command envelope, and hands it to the
 * dispatcher if the package named in its title is installed. The push manager gets an
 * acknowledgement only after a successful dispatch. Parse failures are logged and swallowed.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.baseim.push.PacketReceiver;
import com.galravan.photon.push.PushDispatcher;
import com.galravan.photon.push.PushManager;
import com.galravan.photon.push.util.PackageUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import im.push.proto.PushProtos.Envelope;
import im.push.proto.PushProtos.ViewMessage;

public class CommandPacketReceiver implements PacketReceiver {
    public CommandPacketReceiver(PushService service) {}

    public void onReceivePacket(byte[] rawData) {
        try {
            ViewMessage message = ViewMessage.parseFrom(rawData);
            // Payload case 11 marks a command envelope. Any other case falls back to the default
            // instance, which still goes through the same install check.
            Envelope envelope = message.payloadCase == 11 ? (Envelope)message.payload : Envelope.DEFAULT_INSTANCE;
            if(PackageUtil.isInstalled(envelope.title)) {
                // When dispatch returns false, no acknowledgement is sent.
                if(!PushDispatcher.dispatchCommand(envelope)) {
                    return;
                }

                PushManager.getInstance().acknowledge(envelope.label, envelope.priority);
            } else {
                MDLog.e("MoPush-Notify", "pkg[%s] uninstall", new Object[]{envelope.title});
            }
        } catch (InvalidProtocolBufferException e) {
            MDLog.printErrStackTrace("MoPush-", e);
        }

    }
}
