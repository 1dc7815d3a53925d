/*
 * Writes the current time as the "visit" value of a key's row in the mk_usage table. A new row is
 * inserted when exists reports none, and the existing row is updated otherwise. Open, write and
 * close all happen under a lock on the DatabaseHelper shared through the cache, so tasks using the
 * same helper run one at a time. A null or empty key does nothing.
 */
package app.cache.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.bridge.db.DatabaseHelper;

/**
 * 更新最后使用时间
 */
public class UsageUpdateTask implements Runnable {

    public final CacheStore cache;
    public final String key;

    public UsageUpdateTask(CacheStore cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void run() {

        DatabaseHelper database = cache.databaseHelper;
        String recordKey = key;
        // The time is read before the lock is taken, so it records when run started rather than
        // when the write happens.
        long timestamp = System.currentTimeMillis();
        synchronized (database) {
            if (!TextUtils.isEmpty(recordKey)) {
                try {
                    SQLiteDatabase db = database.open();
                    ContentValues values = new ContentValues();
                    values.put("visit", timestamp);
                    if(!database.exists(db,recordKey)){
                        values.put("_id", recordKey);
                        String message="ross----插入数据 "+database.insert(db, values)+"   "+values;
                    }else{
                        // This counts as success only when exactly one row changed.
                        boolean result=db.update("mk_usage", values, "_id=?", new String[]{recordKey}) == 1;
                        String message="ross----更新数据 "+result+"   "+values;
                    }
                } catch (Exception e) {
                    // Failures are printed and swallowed, and the caller is not told about them.
                    e.printStackTrace();
                } finally {
                    // Close runs even after a failure and while the lock is still held, so each
                    // open is matched by a close before another task can enter.
                    database.close();
                }
            }
        }
    }
}
