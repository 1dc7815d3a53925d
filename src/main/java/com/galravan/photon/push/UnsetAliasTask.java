/*
 * Mirror of SetAliasTask using the "unset_alias" action: the same alias and package-name bundle,
 * sent only when a channel exists, with no reply read.
 */
package com.galravan.photon.push;

import android.os.Bundle;

import com.galravan.photon.push.channel.Channel;
import com.galravan.photon.push.util.KeystoreUtils;

public class UnsetAliasTask implements Runnable {
    public final String alias;

    public UnsetAliasTask(String alias) {
        this.alias = alias;
    }

    @Override
    public void run() {
        // The channel is looked up when the task runs, not when it is built, so whichever channel
        // is current at that moment is used.
        Channel channel = ChannelBridge.handle.getChannel();
        if (channel == null) {
            return;
        }
        Bundle req = new Bundle();
        req.putString("key_alias", alias);
        req.putString("key_pkg", KeystoreUtils.getPackageName());
        ((BundleChannel) channel).send(req, "unset_alias");

    }
}
