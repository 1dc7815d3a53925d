package app.imagebrowser;

/**
 * Host hooks for pager pages. Long presses reach onLongPress through the adapter.
 */
public interface ImageBrowserCallback {

    void onBack();

    void onLongPress();
}
