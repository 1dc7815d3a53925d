/*
 * Forces a fresh bind: prepare() runs first, then bindChannel is called without any cached token.
 */
package com.galravan.photon.push;

public class ChannelRebindTask implements Runnable {

    @Override
    public void run() {
        ChannelManager.getInstance().prepare();
        ChannelManager.getInstance().bindChannel(
                ChannelBridge.getAppKey(),
                ChannelBridge.getAppId(),
                ChannelBridge.getDeviceId(),
                ChannelBridge.handle);
    }
}
