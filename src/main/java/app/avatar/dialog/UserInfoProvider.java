package app.avatar.dialog;

/**
 * The signed-in user as the network, push and SDK set-ups see it.
 */
public interface UserInfoProvider {
    /**
     * The session id, sent as the SESSIONID cookie.
     */
    String getUserId();

    /**
     * The user's id: the "fr" query parameter, push alias and analytics user id.
     */
    String getSessionKey();

    boolean isLoggedIn();

    String getAvatarUrl();
}
