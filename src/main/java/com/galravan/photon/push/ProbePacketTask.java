/*
 * Sends a "send_probe_packet" request with no payload on the current channel. A missing channel,
 * or any Exception such as a failed BundleChannel cast, is ignored.
 */
package com.galravan.photon.push;

import com.galravan.photon.push.channel.Channel;

public class ProbePacketTask implements Runnable {
    @Override
    public void run() {
        try {
            Channel channel = ChannelBridge.handle.getChannel();
            if (channel == null) {
                return;
            }
            ((BundleChannel) channel).send(null, "send_probe_packet");
        } catch (Exception e) {
            // ignore
        }
    }
}
