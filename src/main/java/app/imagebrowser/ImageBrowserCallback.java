package app.imagebrowser;

/**
 * Host hooks for pager pages. Taps reach onBack and long presses onLongPress through the adapter.
 */
public interface ImageBrowserCallback {

    void onBack();

    void onLongPress();
}
