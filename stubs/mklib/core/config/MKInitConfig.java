// Stand-in for the MK web SDK's init configuration (mklib): the values the host hands to the kit at setup.
package mklib.core.config;

import app.fdt.model.FdtDataSource;
import app.resource2.ValueSource;
import mklib.core.bridge.DefaultBridgeHandler;
import mklib.core.defaults.DefaultSessionStore;
import mklib.core.http.DefaultHttpClient;
import mklib.core.retry.RetryPolicyBase;

public class MKInitConfig {
    public String sdcardPath;
    public String homeDir;
    public String imageDir;
    public boolean skipInit;
    public String appId;
    public String hostName;
    public boolean debug;
    public DefaultBridgeHandler bridgeHandler;
    public DefaultHttpClient httpClient;
    public ValueSource channelProvider;
    /** The host's cookie store; the kit only hands it on. */
    public Object cookieManager;
    public RetryPolicyBase retryPolicy;
    public FdtDataSource webCacheConfig;
    public DefaultSessionStore sessionStore;
}
