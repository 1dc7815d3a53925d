/*
 * Sends a "watch" request on the current channel, if there is one, and logs any error.
 * setWatchPending(true) runs afterwards whether the request succeeded, failed or was skipped.
 */
package com.galravan.photon.push;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.channel.Channel;

public class ChannelWatchTask implements Runnable {

    @Override
    public void run() {
        try {
            MDLog.e("MoPush-Channel", "ChannelBridge watchFixChannelIdChange");
            Channel channel = ChannelBridge.handle.getChannel();
            if (channel != null) {
                ((BundleChannel) channel).send(null, "watch");
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MoPush-Channel", e);
        }
        ChannelBridge.setWatchPending(true);
    }
}
