package app.avatar.dialog;

import app.security.SwitchConfig;
import app.session2.UserSession;

/**
 * The security check reads device ids, so it runs only once the user has agreed to the privacy
 * terms (a signed-in session counts as agreement).
 */
public class LoginStateProvider implements SwitchConfig {
    @Override
    public boolean isEnabled() {
        return UserSession.INSTANCE.isPrivacyAgreed();
    }
}
