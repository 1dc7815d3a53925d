package app.cache.record;

/**
 * The record of one cached web page: its key and title, the time of its package, when it expires
 * (-1: never) and whether it was deleted.
 */
public class PageRecord {
    public String key;
    public String title;
    public long timestamp;
    public long expireTime;
    public boolean deleted;

    /** A new record is stamped now, expires never and is not deleted. */
    public void initDefaults() {
        timestamp = System.currentTimeMillis();
        expireTime = -1L;
        deleted = false;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
