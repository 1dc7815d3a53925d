package app.avatar.dialog;

import app.session2.UserSession;

/**
 * Reads the user from UserSession and its profile preferences.
 */
public class UserInfoProviderImpl implements UserInfoProvider {

    @Override
    public String getUserId() {
        return UserSession.INSTANCE.getSessionId();
    }

    @Override
    public String getSessionKey() {
        return UserSession.INSTANCE.getUserId();
    }

    @Override
    public boolean isLoggedIn() {
        return UserSession.INSTANCE.isLoggedIn();
    }

    @Override
    public String getAvatarUrl() {
        return UserSession.INSTANCE.getSharedPrefs().getString(UserSession.KEY_PROFILE_AVATAR, "");
    }
}
