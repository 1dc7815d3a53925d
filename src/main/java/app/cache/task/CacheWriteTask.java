/*
 * Builds a PageRecord for a key and title, stamped with the timestamp of the store's resource for
 * that key, and puts it in the CacheWriter singleton under a composite key. It then stores the
 * entry through the CacheStore and reports the boolean result to the optional callback.
 */
package app.cache.task;

import app.cache.record.CacheWriter;
import app.cache.record.PageRecord;
import app.webview.callback.WeakCallback;

public class CacheWriteTask implements Runnable {

    public final CacheStore cache;
    public final String key;
    public final String title;
    public final WeakCallback callback;

    public CacheWriteTask(CacheStore cache, String key, String title, WeakCallback callback) {
        this.cache = cache;
        this.key = key;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The resource is read without a null check, so getResource must return a value for this
        // key.
        final ResourceStore resource = cache.getResource(key);

        // 构造记录信息
        final PageRecord record = new PageRecord();
        record.key = key;
        // initDefaults runs after the key is set and before the setters below, so the explicit
        // timestamp, expiry and deleted flag take precedence over anything it assigns.
        record.initDefaults();
        record.setTimestamp(resource.getTimestamp());
        record.setExpireTime(-1L);
        record.setDeleted(false);
        record.title = title;

        final String recordKey = CacheStore.buildKey(key, 10086L, title);
        CacheWriter.getInstance().put(recordKey, record);

        // The callback gets null either way and is skipped when absent.
        final boolean success = cache.store(key, title, 0, 10086L, 0L);
        if (callback != null) {
            if (!success) {
                callback.onFailure(null);
            } else {
                callback.onSuccess(null);
            }
        }
    }
}
