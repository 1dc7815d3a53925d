// Stand-in for the MK web SDK's config request registry (mklib): holds the three kit config requests the host sets.
package mklib.core.api;

public final class ConfigRequests {
    public static volatile ConfigRequest checkUpdate;
    public static volatile ConfigRequest updateList;
    public static volatile ConfigRequest webConfig;

    private ConfigRequests() {
    }
}
