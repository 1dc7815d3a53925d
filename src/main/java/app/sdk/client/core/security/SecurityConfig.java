package app.sdk.client.core.security;

/** Whether the web kit checks the signatures of its packages. */
public class SecurityConfig {
    private final boolean enabled;

    public SecurityConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
