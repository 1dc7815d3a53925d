package app.webview.cache;

/**
 * The web cache strategy a request config carries; nothing reads it.
 */
public interface CacheStrategy {
}
