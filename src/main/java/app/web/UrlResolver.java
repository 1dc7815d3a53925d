package app.web;

import android.net.Uri;
import android.text.TextUtils;

/** A url of the app's server (a page's upload, a bundled sticker's package): a path without a host goes to the app's API server. */
public final class UrlResolver {

    private UrlResolver() {
    }

    public static String resolve(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        String base = System.getProperty("yo.api.base", "https://api.example");
        return base.replaceAll("/+$", "") + "/" + url.replaceFirst("^/+", "");
    }
}
