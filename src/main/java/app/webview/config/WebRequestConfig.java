/*
 * Plain mutable holder for web request settings with no behaviour of its own; callers set its
 * public fields directly. Until they are set, the string fields are null and debugMode is false.
 * WebRequestHandler reads httpHandler from it.
 */
package app.webview.config;

import app.fdt.model.FdtDataSource;
import app.http.HttpHandler;
import app.resource2.ValueSource;
import app.launch.CookieStore;
import mklib.core.defaults.DefaultSessionStore;
import mklib.core.retry.RetryPolicyBase;
import app.webview.cache.CacheStrategy;

public class WebRequestConfig {

    public FdtDataSource fdtDataSource;

    public DefaultSessionStore sessionStore;
    public ValueSource valueSource;

    public HttpHandler httpHandler;

    public boolean logEnabled;

    public RetryPolicyBase retryPolicy;

    public boolean debugMode = false;

    public String appId = null;

    public String userAgent = null;
    public String token = null;
    public String baseUrl = null;
    public String fallbackUrl = null;

    public CacheStrategy cacheStrategy;

    public CookieStore cookieManager;

}
