package com.galravan.photonim.imbase;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.avatar.dialog.UserInfoProvider;
import app.bean.container.BeanContainer;
import app.session2.UserSession;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photonim.imbase.utils.event.IMStatus;

import org.greenrobot.eventbus.EventBus;

import chat.im.callbacks.IMResendCallback;
import chat.im.callbacks.ImLogoutTask;

/**
 * The IM module's bridge to the Photon IM client: set up once by the application (app id), started by
 * the home screen with the signed-in user and the IM token, and stopped on logout or when the server
 * turns the session away.
 */
public final class ImBaseBridge {
    private static final ImBaseBridge INSTANCE = new ImBaseBridge();

    public static final class Builder {
        private Application application;
        private String appId;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }
    }

    private Builder config;
    private String myIcon;

    private ImBaseBridge() {
    }

    public static ImBaseBridge getInstance() {
        return INSTANCE;
    }

    public void init(Builder builder) {
        this.config = builder;
        PhotonIMClient.getInstance().init(builder.appId);
        PhotonIMClient.getInstance().setPhotonIMMessageReceiver(IMReceiveHelper.getInstance());
        PhotonIMClient.getInstance().setPhotonIMReSendCallback(IMResendCallback.instance);
        // Every connect state goes to the open IM screens; BaseActivity signs out on 2 and 3.
        PhotonIMClient.getInstance().addConnectStateListener(
                (state, code, msg) -> EventBus.getDefault().post(new IMStatus(state)));
    }

    /** The signed-in user's avatar, shown on the user's own chat messages. */
    public void setMyIcon(String url) {
        this.myIcon = url;
    }

    public String getMyIcon() {
        return myIcon;
    }

    /** Signs the current user in to IM; nothing happens before init or without a user id and token. */
    public void startIm() {
        if (config == null) {
            return;
        }
        String userId = BeanContainer.getBean(UserInfoProvider.class).getSessionKey();
        String token = UserSession.getToken();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return;
        }
        PhotonIMClient client = PhotonIMClient.getInstance();
        client.attachUserId(userId);
        client.login(token);
    }

    public void logout() {
        ImLogoutTask.instance.call();
    }

    /** The IM session was taken over or refused: the user is signed out and the screen closes. */
    public void onKickUser(Activity activity) {
        UserSession.clearSession();
        activity.finish();
    }
}
