package app.webview.prefetch;

/**
 * The web prefetch helper that PrefetchCache holds. PrefetchCache only creates it, so it has no
 * members yet.
 */
public class PrefetchHelper {
}
