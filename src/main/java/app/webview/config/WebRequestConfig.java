package app.webview.config;

import app.cookie.CookieManager;
import app.fdt.model.FdtDataSource;
import app.http.HttpHandler;
import app.resource2.SessionStore;
import app.resource2.ValueSource;
import app.retry.RetryPolicy;
import app.webview.cache.CacheStrategy;

/**
 * Plain holder with public, unchecked fields. httpHandler must be set before WebRequestHandler
 * sends anything.
 */
public class WebRequestConfig {

    public FdtDataSource fdtDataSource;

    public SessionStore sessionStore;
    public ValueSource valueSource;

    public HttpHandler httpHandler;

    public boolean logEnabled;

    public RetryPolicy retryPolicy;

    public boolean debugMode = false;

    public String appId = null;

    public String userAgent = null;
    public String token = null;
    public String baseUrl = null;
    public String fallbackUrl = null;

    public CacheStrategy cacheStrategy;

    public CookieManager cookieManager;

}
