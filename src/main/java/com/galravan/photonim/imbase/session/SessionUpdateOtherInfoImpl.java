package com.galravan.photonim.imbase.session;

import android.os.Handler;
import android.os.Looper;

import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.net.ProfileData;
import com.galravan.photonim.imbase.net.UserProfileData;
import com.galravan.photonim.imbase.net.UserProfileDataKt;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;
import com.normelix.yo.net.ApiResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Fills a session row's partner name, avatar and chat colour from the backend profile (off the
 * main thread, once per partner) and reports the updated row on the main thread.
 */
public class SessionUpdateOtherInfoImpl {

    public interface OnSessionUpdateCallback {
        void onSessionUpdate(SessionData sessionData);
    }

    private final OnSessionUpdateCallback callback;
    private final Set<String> requested = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SessionUpdateOtherInfoImpl(OnSessionUpdateCallback callback) {
        this.callback = callback;
    }

    /** The user's profile from the server, or null when it can't be had (an error answer is an ApiException, a Throwable). */
    public static Profile fetchProfile(String userId) {
        try {
            ApiResponse<ProfileData> response = IMRepo.INSTANCE.getOthersInfo(userId);
            ProfileData data = response == null ? null : response.data();
            UserProfileData user = data == null ? null : data.getUserMap().get(userId);
            return user == null ? null : UserProfileDataKt.toModel(user);
        } catch (Throwable e) {
            return null;
        }
    }

    public void updateOtherInfo(final SessionData sessionData) {
        final String chatWith = sessionData.getChatWith();
        if (chatWith == null || !requested.add(chatWith)) {
            return;
        }
        new Thread(() -> {
            // No profile: the row keeps showing the partner's id.
            final Profile result = fetchProfile(chatWith);
            if (result == null) {
                return;
            }
            mainHandler.post(() -> {
                sessionData.setNickName(result.name);
                sessionData.setIcon(result.icon);
                sessionData.setBgColor(result.bgColor);
                callback.onSessionUpdate(sessionData);
            });
        }, "session-profile").start();
    }
}
