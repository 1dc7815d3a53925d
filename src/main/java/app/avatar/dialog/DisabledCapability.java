package app.avatar.dialog;

import app.radar.BetaConfig;

/**
 * This build is a release, not a beta.
 */
public class DisabledCapability implements BetaConfig {
    @Override
    public boolean isBeta() {
        return false;
    }
}
