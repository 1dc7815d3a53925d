/*
 * A push receiver that does nothing. Its token and command callbacks are empty, and each vendor
 * push check returns false, so none of those channels reports as open.
 */
package com.galravan.photon.push.service;

import com.galravan.photon.push.PushMessageReceiver;

public class DisabledPushReceiver extends PushMessageReceiver {

    @Override
    public void onToken(int type, String tokenVal, String pushType) {}

    @Override
    public void onCommand(int mediatorType, int action, String microAppType) {}

    @Override
    public boolean isHuaweiPushOpen() {
        return false;
    }

    @Override
    public boolean isOppoPushOpen() {
        return false;
    }

    @Override
    public boolean isMiPushOpen() {
        return false;
    }

    @Override
    public boolean isMeizuPushOpen() {
        return false;
    }

    @Override
    public boolean isVivoPushOpen() {
        return false;
    }
}
