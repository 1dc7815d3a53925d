// Stand-in for the MK web SDK's kit (mklib): keeps the setup values the host hands over; renders and fetches nothing.
package mklib.core.kit;

import android.content.Context;

import app.fdt.model.FdtDataSource;
import app.resource2.ValueSource;
import mklib.core.defaults.DefaultSessionStore;
import mklib.core.retry.RetryPolicyBase;

public final class MKKit {
    public static volatile Context context;
    public static volatile boolean skipInit;
    public static volatile Object delegate;
    public static volatile String appId;
    public static volatile String hostName;
    public static volatile ValueSource channelProvider;
    public static volatile DefaultSessionStore sessionStore;
    public static volatile FdtDataSource webCacheConfig;
    public static volatile RetryPolicyBase retryPolicy;
    public static volatile Object cookieManager;
    public static volatile boolean needDemo;
    public static volatile boolean isNightMode;
    /** The signed-in user as the kit knows it; null until the host sets it. */
    public static volatile String userId;

    private MKKit() {
    }

    /** The user id for kit requests, "" when no user is known. */
    public static String uid() {
        String id = userId;
        return id == null ? "" : id;
    }

    /** The stand-in kit keeps no caches of its own, so there is nothing to free. */
    public static void onLowMemory() {
    }
}
