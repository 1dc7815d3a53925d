package app.webcache;

import java.util.ArrayList;
import java.util.HashMap;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The urls each page has had prepared in the pool, by page.
 */
public class WebViewCache {

    public final HashMap<MKWebView, ArrayList<String>> preparedUrls = new HashMap<>();

    private static volatile WebViewCache instance;

    public static WebViewCache getInstance() {
        if (instance == null) {
            synchronized (WebViewCache.class) {
                if (instance == null) {
                    instance = new WebViewCache();
                }
            }
        }
        return instance;
    }
}
