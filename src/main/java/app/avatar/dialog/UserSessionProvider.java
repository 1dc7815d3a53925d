package app.avatar.dialog;

import app.session2.UserSession;
import app.storage.kv.KvConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * KV settings: the persistent stores are used, and the per-user store is keyed by the signed-in
 * user's id.
 */
public class UserSessionProvider implements KvConfig {

    /**
     * The per-user store is used only while someone is signed in.
     */
    @Override
    public boolean isEnabled() {
        return UserSession.INSTANCE.isLoggedIn();
    }

    @Override
    public String getStorageId() {
        return UserSession.INSTANCE.getUserId();
    }

    @Override
    public boolean dataStoreUse() {
        return true;
    }

    @Override
    public boolean isSharedPrefUse() {
        return true;
    }

    /**
     * The session keys are written at once rather than queued, so a sign-in survives the process
     * being killed straight after.
     */
    @Override
    public Set<String> getKeys() {
        return new HashSet<>(Arrays.asList(UserSession.KEY_TOKEN, UserSession.KEY_USER_ID,
                UserSession.KEY_SESSION, UserSession.KEY_PRIVACY_AGREED));
    }
}
