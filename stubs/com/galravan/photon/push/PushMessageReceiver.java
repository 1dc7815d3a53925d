// Stand-in for the Photon push SDK's app callback (PushMessageReceiver): the token and command results,
// the notification hooks, and which vendor channels the app turns on.
package com.galravan.photon.push;

import com.galravan.photon.push.notification.MoNotify;

public abstract class PushMessageReceiver {
    /** The registration result: code 0 with the push token, or an error code with its message. */
    public abstract void onToken(int code, String token, String message);

    /** The result of a command or API call (serviceId names it), or a pass-through message. */
    public abstract void onCommand(int serviceId, int code, String message);

    /** The small icon of notifications from the given sender; 0 keeps the app's icon. */
    public int getSmallIcon(String from) {
        return 0;
    }

    /** Return true when the app has handled the click itself. */
    public boolean onNotificationMessageClicked(MoNotify notify) {
        return false;
    }

    /** Called before a notification is built; return false to drop it. */
    public boolean onNotificationShow(MoNotify notify) {
        return true;
    }

    public boolean isMiPushOpen() {
        return false;
    }

    public boolean isHuaweiPushOpen() {
        return false;
    }

    public boolean isOppoPushOpen() {
        return false;
    }

    public boolean isVivoPushOpen() {
        return false;
    }

    public boolean isMeizuPushOpen() {
        return false;
    }
}
