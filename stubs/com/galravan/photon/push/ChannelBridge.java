// Stand-in for the Photon push SDK's channel bridge (ChannelBridge): the app key, app id and device id
// the channel is bound with, the handle, and the bound / watch-pending flags.
package com.galravan.photon.push;

public final class ChannelBridge {
    public static DefaultChannelHandle handle = new DefaultChannelHandle();
    private static volatile String appKey = "";
    private static volatile String appId = "";
    private static volatile String deviceId = "";
    private static volatile boolean bound;
    private static volatile boolean watchPending;

    private ChannelBridge() {
    }

    static void init(String key, String id, String device) {
        appKey = key;
        appId = id;
        deviceId = device;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void markBound() {
        bound = true;
    }


    public static void setWatchPending(boolean pending) {
        watchPending = pending;
    }

    /** Binds a channel when none is bound yet. */
    public static void createChannel() {
        if (handle.getChannel() == null) {
            ChannelManager.getInstance().bindChannel(appKey, appId, deviceId, handle);
        }
    }

    static void unbind() {
        bound = false;
        handle.release();
    }
}
