/*
 * Keeps, per instance, a sorted and duplicate-free set of every URL it has built.
 */
package app.resource2;

import app.util.MiscUtils;

import java.util.HashMap;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlRegistry {
    public TreeSet<String> urls = new TreeSet<>();

    // Maps a relative path onto the local file host and remembers the result.
    public final String toUrl(String path) {
        // Null or empty paths give an empty string and are not recorded.
        if (path == null || path.length() == 0) {
            return "";
        }
        HashMap<String, CachedResource> resources = CacheRegistry.resources;
        Intrinsics.checkParameterIsNotNull(path, "path");
        // A leading slash is added only when missing, so "img/a.png" and "/img/a.png" map to the
        // same URL.
        String url = MiscUtils.concatTwo("https://localfile.example", !StringsKt.startsWith(path, "/", false) ? ("/" + path) : path);
        this.urls.add(url);
        return url;
    }
}
