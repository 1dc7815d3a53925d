// Stand-in for the Photon push SDK's channel handle (DefaultChannelHandle): holds the bound channel and
// tells the app's receiver the token once a channel is bound.
package com.galravan.photon.push;

import com.galravan.photon.push.channel.Channel;

public class DefaultChannelHandle {
    private volatile Channel channel;

    public Channel getChannel() {
        return channel;
    }

    /** A channel was bound (code 0) or binding failed (channel null). */
    public void onBind(int code, Channel bound, String message) {
        this.channel = bound;
        PhotonPushManager manager = PhotonPushManager.getInstance();
        String token = bound instanceof BundleChannel ? ((BundleChannel) bound).token : null;
        manager.onToken(code, token, message);
    }

    public void release() {
        this.channel = null;
    }
}
