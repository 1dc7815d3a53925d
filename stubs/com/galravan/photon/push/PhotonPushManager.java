// Stand-in for the Photon push SDK's entry point (PhotonPushManager). The push server is not here: the
// app is bound to an in-process push channel (ChannelManager), whose token goes to the app's receiver;
// aliases are set on that channel; clicks are recorded.
package com.galravan.photon.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.notification.MoNotify;
import com.galravan.photon.push.util.PushStartTask;

import java.util.ArrayList;
import java.util.List;

public final class PhotonPushManager {
    /** Set by the app before init to use the channel mode of the push service. */
    public static volatile boolean CHANNEL_MODE = false;
    /** The push app id given to init; empty until then. */
    public static volatile String APP_ID = "";

    private static final PhotonPushManager INSTANCE = new PhotonPushManager();

    private volatile PushMessageReceiver receiver;
    private volatile String alias;
    private final List<String> clicks = new ArrayList<>();

    private PhotonPushManager() {
    }

    public static PhotonPushManager getInstance() {
        return INSTANCE;
    }

    PushMessageReceiver getReceiver() {
        return receiver;
    }

    public void init(Context context, String appId, String deviceId, PushMessageReceiver receiver) {
        APP_ID = appId == null ? "" : appId;
        this.receiver = receiver;
        ChannelBridge.init(APP_ID, APP_ID, deviceId);
        PushStartTask.execute(new ChannelBindTask());
    }

    void onToken(int code, String token, String message) {
        PushMessageReceiver r = receiver;
        if (r != null) {
            r.onToken(code, token, message);
        }
    }

    /** The result of an API call (type 5: tag registration). */
    public void onApiResult(int type, int code, String message) {
        PushMessageReceiver r = receiver;
        if (r != null) {
            r.onCommand(type, code, message);
        }
    }

    public void registerWithAlias(String alias) {
        this.alias = alias;
        PushStartTask.execute(new SetAliasTask(alias));
    }

    /** Unsets the alias and releases the channel; the next init binds again. */
    public void unRegister() {
        final String current = alias;
        alias = null;
        if (!TextUtils.isEmpty(current)) {
            PushStartTask.execute(new UnsetAliasTask(current));
        }
        PushStartTask.execute(new Runnable() {
            @Override
            public void run() {
                ChannelBridge.unbind();
            }
        });
    }

    /** Records the click of the push notification the launch intent carries, if any. */
    public void logPushClick(Intent intent) {
        if (intent == null) {
            return;
        }
        Object data = intent.getSerializableExtra("key_push_data");
        String id = null;
        if (data instanceof MoNotify) {
            id = ((MoNotify) data).id;
        } else {
            String json = intent.getStringExtra("key_push_json_data");
            if (!TextUtils.isEmpty(json)) {
                try {
                    id = MoNotify.fromJson(json).id;
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MoPush-", e);
                }
            }
        }
        if (id != null) {
            synchronized (clicks) {
                clicks.add(id);
            }
        }
    }
}
