/*
 * Runnable that makes sure a push channel is bound. It first sends a "watch" request on the
 * current channel and stops if the reply reports has_channel. Otherwise it calls
 * ChannelManager.bindChannel with the app key, app id and device id from ChannelBridge, adding a
 * cached token when one is stored.
 */
package com.galravan.photon.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.channel.Channel;

public class ChannelBindTask implements Runnable {

    @Override
    public void run() {
        // 已有可用通道时不再绑定，否则用缓存的token或重新绑定
        Channel channel = ChannelBridge.handle.getChannel();
        if (channel != null) {
            Bundle request = ((BundleChannel) channel).send(null, "watch");
            // A null reply counts the same as has_channel being false, so binding goes ahead.
            if (request != null && request.getBoolean("has_channel")) {
                MDLog.e("MoPush-Channel", "当前已有通道并可用，无需再绑定或建立");
                ChannelBridge.markBound();
                return;
            }
        }
        String cachedToken = ChannelManager.getInstance().getCachedToken(ChannelBridge.getAppKey());
        if (!TextUtils.isEmpty(cachedToken)) {
            ChannelManager.getInstance().bindChannel(ChannelBridge.getAppKey(), ChannelBridge.getAppId(),
                    ChannelBridge.getDeviceId(), cachedToken, ChannelBridge.handle);
        } else {
            ChannelManager.getInstance().bindChannel(ChannelBridge.getAppKey(), ChannelBridge.getAppId(),
                    ChannelBridge.getDeviceId(), ChannelBridge.handle);
        }
    }
}
