package app.mln.event.url;

/**
 * A screen that shows a page URL.
 */
public interface UrlViewCallback {
    String getUrl();
}
