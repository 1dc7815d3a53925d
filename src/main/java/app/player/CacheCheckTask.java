/*
 * Checks on a worker thread whether ProxyPreload already holds a cached copy of a stream, and
 * records the status in the owner's cacheExistMap under the URI path. VideoPlayer.openUrl queues
 * it for http and https sources. VideoPlayer.buildStats later takes the entry out when the first
 * frame renders.
 */
package app.player;

import android.net.Uri;

import com.galravan.mdlog.MDLog;
import com.momo.proxy.ProxyPreload;

import java.util.Objects;

public final class CacheCheckTask implements Runnable {
    public final VideoPlayer owner;
    public final Uri uri;

    public CacheCheckTask(VideoPlayer owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void run() {
        Uri uriToCheck = this.uri;
        if (uriToCheck != null) {
            // If no listener is registered, this throws, and the task ends without recording
            // anything.
            Objects.requireNonNull((ProxyHolder) CosmosConfig.ListenerHolder.listener);
            // The outer check already excludes null, so only an empty URI string is logged here,
            // and the lookup still goes on.
            if (uriToCheck == null || "".equals(uriToCheck.toString())) {
                MDLog.printErrStackTrace("CosmosPlayer", new Exception("isCached uri is null"));
            }
            java.lang.String scheme = uriToCheck.getScheme();
            // The value stays -1 when the scheme is absent, when it is not exactly lowercase http
            // or https, or when the proxy lookup throws.
            int cacheStatus = -1;
            if (scheme == null) {
                MDLog.d("CosmosPlayer", "uri = " + uriToCheck.toString());
            } else {
                MDLog.d("CosmosPlayer", "uri = " + uriToCheck.toString());
                if (scheme.equals("http") || scheme.equals("https")) {
                    try {
                        cacheStatus = ProxyPreload.getInstance().proxyCheckCacheExist(uriToCheck.getPath());
                    } catch (Throwable e) {
                        MDLog.printErrStackTrace("CosmosPlayer", e);
                    }
                }
            }
            MDLog.d("CosmosPlayer", String.format("isCached:%d, uri:%s", cacheStatus, this.uri.getPath()));
            // A later run for the same path overwrites the earlier status.
            this.owner.cacheExistMap.put(this.uri.getPath(), cacheStatus);
        }
    }
}
