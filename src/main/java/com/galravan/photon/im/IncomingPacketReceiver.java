/*
 * Turns raw packets from the native layer into PhotonIMMessage objects and delivers chat messages
 * to the app's receiver. Each packet is parsed, converted by the client and filtered to group,
 * single and custom messages. It is then checked against MessageDeduplicator, traced with the
 * current AP address, and handed to the receiver on the receive handler.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.PacketReceiverCross;
import com.galravan.photon.im.packet.ImPacket;
import com.galravan.photon.im.statistic.IMTraceSpan;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Map;

public final class IncomingPacketReceiver extends PacketReceiverCross {
    public final PhotonIMClient client;

    public IncomingPacketReceiver(PhotonIMClient photonIMClient) {
        this.client = photonIMClient;
    }

    @Override
    public final void method(byte[] data, long length) {
        try {
            ImPacket packet = ImPacket.parseFrom(data);
            if (packet == null) {
                return;
            }
            // Conversion runs before the type filter, so every parsed packet goes through
            // toPhotonIMMessage even if it is dropped next.
            PhotonIMMessage mapMessage = this.client.toPhotonIMMessage(packet);
            ImPacket.DataCase dataCase = ImPacket.DataCase.forNumber(packet.dataCase_);
            if (dataCase != ImPacket.DataCase.GMSG && dataCase != ImPacket.DataCase.MSG && dataCase != ImPacket.DataCase.CUSTOMMSG) {
                return;
            }
            if (mapMessage == null) {
                return;
            }
            // A message id already seen is dropped here, before any trace span or delivery.
            if (MessageDeduplicator.isDuplicate(mapMessage.id)) {
                return;
            }
            BaseConfigReporter baseConfigReporter = BaseConfigReporter.getInstance();
            String messageId = mapMessage.id;
            String apHost = PhotonIMClient.getApAddress(this.client).host;
            int apPort = PhotonIMClient.getApAddress(this.client).port;
            IMTraceSpan createSpan = baseConfigReporter.createSpan(messageId, "callback_biz");
            Map<String, Object> annotations = createSpan.getAnnotations();
            annotations.put("ap", apHost + ":" + apPort);
            createSpan.setAnnotations(annotations);
            BaseConfigReporter.report(createSpan);
            // The receiver is checked again inside the posted task, because that task runs later
            // on the receive handler.
            if (PhotonIMClient.getReceiver(this.client) == null) {
                return;
            }
            final PhotonIMMessage photonIMMessage = mapMessage;
            final ImPacket imPacket = packet;
            PhotonIMClient.post(PhotonIMClient.getReceiveHandler(this.client), new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (PhotonIMClient.getReceiver(IncomingPacketReceiver.this.client) != null) {
                            PhotonIMClient.PhotonIMMessageReceiver receiver = PhotonIMClient.getReceiver(IncomingPacketReceiver.this.client);
                            receiver.onReceiveMessage(photonIMMessage, imPacket.lt_, imPacket.lv_);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown by the app's receiver are printed and swallowed, so
                        // they do not escape the task's run.
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } catch (InvalidProtocolBufferException e) {
            // Unparseable bytes are printed and the packet is dropped with no callback.
            e.printStackTrace();
        }
    }
}
