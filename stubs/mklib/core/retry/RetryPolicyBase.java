// Stand-in for the MK web SDK's url policy (mklib): decides per url, falling back to the default when not overridden.
package mklib.core.retry;

public class RetryPolicyBase {
    public boolean enabledByDefault() {
        return false;
    }

    public boolean matches(String url) {
        return enabledByDefault();
    }
}
