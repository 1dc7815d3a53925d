package com.galravan.photonim.imbase;

import android.os.Handler;
import android.os.Looper;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.utils.event.OnDBChanged;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM client's receiver: the client has stored a message that came in (counted unread); the open
 * IM screens are told the database changed.
 */
public final class IMReceiveHelper implements PhotonIMClient.PhotonIMMessageReceiver {
    private static final IMReceiveHelper INSTANCE = new IMReceiveHelper();

    public static IMReceiveHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceiveMessage(PhotonIMMessage message, String lt, long lv) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new OnDBChanged(0)));
    }
}
