package app.avatar.dialog;

import app.analytics.DebugConfig;

/**
 * Analytics test and debug modes stay off.
 */
public class DisabledFeature implements DebugConfig {
    @Override
    public boolean isDebug() {
        return false;
    }
}
