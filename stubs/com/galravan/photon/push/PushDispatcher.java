// Stand-in for the Photon push SDK's dispatcher (PushDispatcher): hands each push packet to the app's
// PushMessageReceiver. Notifications the receiver lets through are kept as shown until revoked.
package com.galravan.photon.push;

import com.galravan.photon.push.notification.MoNotify;

import java.util.LinkedHashMap;
import java.util.Map;

import im.push.proto.PushProtos.Detail;
import im.push.proto.PushProtos.Envelope;
import im.push.proto.PushProtos.Metadata;
import im.push.proto.PushProtos.RecordMessage2;

public final class PushDispatcher {
    /** serviceId of pass-through commands and extras in PushMessageReceiver.onCommand. */
    public static final int SERVICE_COMMAND = 1;
    public static final int SERVICE_EXTRA = 2;

    private static final Map<String, MoNotify> shown = new LinkedHashMap<>();

    private PushDispatcher() {
    }

    /** True when the notification was shown (the receiver did not drop it). */
    public static boolean dispatchNotify(Detail detail) {
        MoNotify notify = new MoNotify();
        notify.id = detail.description;
        notify.pkg = detail.title;
        return show(notify);
    }

    /** A scheduled push, shown like a received notification. */
    public static boolean showScheduled(MoNotify notify) {
        return show(notify);
    }

    static boolean show(MoNotify notify) {
        PushMessageReceiver receiver = PhotonPushManager.getInstance().getReceiver();
        if (receiver == null || !receiver.onNotificationShow(notify)) {
            return false;
        }
        synchronized (shown) {
            shown.put(notify.id, notify);
        }
        return true;
    }

    public static boolean dispatchCommand(Envelope envelope) {
        PushMessageReceiver receiver = PhotonPushManager.getInstance().getReceiver();
        if (receiver == null) {
            return false;
        }
        receiver.onCommand(SERVICE_COMMAND, 0, envelope.label);
        return true;
    }

    public static void dispatchExtra(Metadata extra) {
        PushMessageReceiver receiver = PhotonPushManager.getInstance().getReceiver();
        if (receiver != null) {
            receiver.onCommand(SERVICE_EXTRA, 0, extra.description);
        }
    }

    /** Takes back the shown notification the revoke names. */
    public static void dispatchRevoke(RecordMessage2 revoke) {
        synchronized (shown) {
            shown.remove(revoke.label);
        }
    }
}
