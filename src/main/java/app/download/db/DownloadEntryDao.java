/*
 * Maps DownloadEntity objects to rows of the download table for greenDAO, keyed by a string the
 * caller supplies. The two bindValues overloads write the same 19 parameters from an entity, one
 * overload per statement type. readEntity rebuilds an entity from a cursor at a given offset.
 * rangeConverter and stringArrayConverter turn the two array fields into single text columns on
 * the way in, and readEntity turns that text back into arrays on the way out. readKey, getKey,
 * hasKey and updateKeyAfterInsert all go by the key string, not by SQLite's row id.
 * DownloadSession builds an instance and registers it for DownloadEntity.
 */
package app.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.util.StringUtils;
import app.download.db2.ArrayJoiner;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Column order is fixed. Bind index n in bindValues matches cursor column offset n-1 in readEntity, so 19
 * columns run from key at 1 to finished at 19. Adding or moving a field means changing all three
 * methods together.
 */
public class DownloadEntryDao extends AbstractDao {
    /**
     * Both bindValues overloads and readEntity use this one converter, so all ranges share a
     * single JSON format. RangeJsonConverter has no fields, so it keeps no state between calls.
     */
    public final RangeJsonConverter rangeConverter = new RangeJsonConverter();
    /**
     * Used only when writing. Reading splits the column text with String.split instead of going
     * back through this object.
     */
    public final ArrayJoiner stringArrayConverter = new ArrayJoiner();

    /**
     * DownloadTable drops the table by this same name written out as literal text, so a rename
     * must be made in both places.
     */
    public static final String TABLENAME = "download";

    /** The entity's fields in bind order, stored under the columns DownloadOpenHelper creates. */
    public static class Properties {
        /**
         * Key is the only property marked as primary key (the fourth argument). The first argument
         * is the ordinal, which equals the cursor offset readEntity uses for that field.
         */
        public static final Property Key = new Property(0, String.class, "key", true, "TASK_ID");
        public static final Property Urls = new Property(1, String.class, "urls", false, "SOURCE_URLS");
        public static final Property Name = new Property(2, String.class, "name", false, "SOURCE_URL");
        public static final Property MimeType = new Property(3, String.class, "mimeType", false, "NAME");
        public static final Property ETag = new Property(4, String.class, "eTag", false, "DES");
        public static final Property LastModified = new Property(5, String.class, "lastModified", false, "IMAGE_URL");
        public static final Property Referer = new Property(6, String.class, "referer", false, "CHECK_CODE");
        public static final Property UserAgent = new Property(7, String.class, "userAgent", false, "MD5_STR");
        /**
         * Declared int and read back with getInt in readEntity, but written with bindLong.
         * Changing the entity field to long would also need getLong there.
         */
        public static final Property TotalLength = new Property(8, int.class, "totalLength", false, "DOWNLOAD_TYPE");
        public static final Property DownloadedLength = new Property(9, int.class, "downloadedLength", false, "DOWNLOAD_VIDEO_TYPE");
        public static final Property LocalPath = new Property(10, String.class, "localPath", false, "EXTRA");
        public static final Property FileMd5 = new Property(11, String.class, "fileMd5", false, "SAVE_PATH");
        public static final Property StartTime = new Property(12, long.class, "startTime", false, "COMPLETE_NUM");
        public static final Property EndTime = new Property(13, long.class, "endTime", false, "TOTAL_NUM");
        public static final Property Status = new Property(14, int.class, "status", false, "INDEX");
        public static final Property Priority = new Property(15, int.class, "priority", false, "LENGTH");
        public static final Property Progress = new Property(16, long.class, "progress", false, "LAST_CHECK_TIME");
        public static final Property Ranges = new Property(17, String.class, "ranges", false, "DOWNLOAD_INFOS");
        public static final Property Finished = new Property(18, boolean.class, "finished", false, "IS_SHOW_NOTIFY");
    }

    /**
     * DownloadSession calls this with its own copy of the DaoConfig, which carries the identity
     * scope it set up.
     */
    public DownloadEntryDao(DaoConfig config, DownloadSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        DownloadEntity downloadEntity = (DownloadEntity) entity;
        stmt.clearBindings();
        String key = downloadEntity.key;
        if (key != null) {
            // Bind index 1 is the primary key column. An entity without a key is written with a
            // NULL key, and hasKey reports false for it.
            stmt.bindString(1, key);
        }
        String[] urls = downloadEntity.urls;
        if (urls != null) {
            // Joined into one string. readEntity splits on ",", so join and split must agree on the
            // separator.
            stmt.bindString(2, this.stringArrayConverter.join(urls));
        }
        String name = downloadEntity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String mimeType = downloadEntity.mimeType;
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        String eTag = downloadEntity.eTag;
        if (eTag != null) {
            stmt.bindString(5, eTag);
        }
        String lastModified = downloadEntity.lastModified;
        if (lastModified != null) {
            stmt.bindString(6, lastModified);
        }
        String referer = downloadEntity.referer;
        if (referer != null) {
            stmt.bindString(7, referer);
        }
        String userAgent = downloadEntity.userAgent;
        if (userAgent != null) {
            stmt.bindString(8, userAgent);
        }
        // Primitive fields have no null case and are bound every time. That is why readEntity
        // reads offsets 8, 9, 12 to 16 and 18 with no isNull check.
        stmt.bindLong(9, downloadEntity.totalLength);
        stmt.bindLong(10, downloadEntity.downloadedLength);
        String localPath = downloadEntity.localPath;
        if (localPath != null) {
            stmt.bindString(11, localPath);
        }
        String fileMd5 = downloadEntity.fileMd5;
        if (fileMd5 != null) {
            stmt.bindString(12, fileMd5);
        }
        stmt.bindLong(13, downloadEntity.startTime);
        stmt.bindLong(14, downloadEntity.endTime);
        stmt.bindLong(15, downloadEntity.status);
        stmt.bindLong(16, downloadEntity.priority);
        stmt.bindLong(17, downloadEntity.progress);
        DownloadRange[] ranges = downloadEntity.ranges;
        if (ranges != null) {
            // Each range becomes an object with url, index, from, now, to and needCoo inside one
            // JSON array string. cookieName and cookieValue are not included.
            stmt.bindString(18, this.rangeConverter.toJson(ranges));
        }
        // Stored as 1 or 0. readEntity reads any non-zero value as true.
        stmt.bindLong(19, downloadEntity.finished ? 1L : 0L);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        DownloadEntity downloadEntity = (DownloadEntity) entity;
        stmt.clearBindings();
        String key = downloadEntity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String[] urls = downloadEntity.urls;
        if (urls != null) {
            stmt.bindString(2, this.stringArrayConverter.join(urls));
        }
        String name = downloadEntity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String mimeType = downloadEntity.mimeType;
        if (mimeType != null) {
            stmt.bindString(4, mimeType);
        }
        String eTag = downloadEntity.eTag;
        if (eTag != null) {
            stmt.bindString(5, eTag);
        }
        String lastModified = downloadEntity.lastModified;
        if (lastModified != null) {
            stmt.bindString(6, lastModified);
        }
        String referer = downloadEntity.referer;
        if (referer != null) {
            stmt.bindString(7, referer);
        }
        String userAgent = downloadEntity.userAgent;
        if (userAgent != null) {
            stmt.bindString(8, userAgent);
        }
        stmt.bindLong(9, downloadEntity.totalLength);
        stmt.bindLong(10, downloadEntity.downloadedLength);
        String localPath = downloadEntity.localPath;
        if (localPath != null) {
            stmt.bindString(11, localPath);
        }
        String fileMd5 = downloadEntity.fileMd5;
        if (fileMd5 != null) {
            stmt.bindString(12, fileMd5);
        }
        stmt.bindLong(13, downloadEntity.startTime);
        stmt.bindLong(14, downloadEntity.endTime);
        stmt.bindLong(15, downloadEntity.status);
        stmt.bindLong(16, downloadEntity.priority);
        stmt.bindLong(17, downloadEntity.progress);
        DownloadRange[] ranges = downloadEntity.ranges;
        if (ranges != null) {
            stmt.bindString(18, this.rangeConverter.toJson(ranges));
        }
        stmt.bindLong(19, downloadEntity.finished ? 1L : 0L);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        int keyColumn = offset + 0;
        if (cursor.isNull(keyColumn)) {
            return null;
        }
        return cursor.getString(keyColumn);
    }

    @Override
    public Object getKey(Object entity) {
        DownloadEntity downloadEntity = (DownloadEntity) entity;
        return downloadEntity != null ? downloadEntity.key : null;
    }

    @Override
    public Object readEntity(Cursor cursor, int i) {
        DownloadEntity entity = new DownloadEntity();
        int keyColumn = i + 0;
        DownloadRange[] ranges = null;
        entity.key = cursor.isNull(keyColumn) ? null : cursor.getString(keyColumn);
        int urlsColumn = i + 1;
        String[] urls = null;
        if (!cursor.isNull(urlsColumn)) {
            String joinedUrls = cursor.getString(urlsColumn);
            // urls are stored comma separated; an empty or blank value means none
            if (!TextUtils.isEmpty(joinedUrls) && !StringUtils.isBlank(joinedUrls)) {
                // String.split drops trailing empty pieces, so "a,b," gives two URLs. An empty
                // middle piece is kept: "a,,b" gives three elements, the second of them "".
                urls = joinedUrls.split(",");
            }
        }
        entity.urls = urls;
        int nameColumn = i + 2;
        entity.name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
        int mimeTypeColumn = i + 3;
        entity.mimeType = cursor.isNull(mimeTypeColumn) ? null : cursor.getString(mimeTypeColumn);
        int eTagColumn = i + 4;
        entity.eTag = cursor.isNull(eTagColumn) ? null : cursor.getString(eTagColumn);
        int lastModifiedColumn = i + 5;
        entity.lastModified = cursor.isNull(lastModifiedColumn) ? null : cursor.getString(lastModifiedColumn);
        int refererColumn = i + 6;
        entity.referer = cursor.isNull(refererColumn) ? null : cursor.getString(refererColumn);
        int userAgentColumn = i + 7;
        entity.userAgent = cursor.isNull(userAgentColumn) ? null : cursor.getString(userAgentColumn);
        entity.totalLength = cursor.getInt(i + 8);
        entity.downloadedLength = cursor.getInt(i + 9);
        int localPathColumn = i + 10;
        entity.localPath = cursor.isNull(localPathColumn) ? null : cursor.getString(localPathColumn);
        int fileMd5Column = i + 11;
        entity.fileMd5 = cursor.isNull(fileMd5Column) ? null : cursor.getString(fileMd5Column);
        entity.startTime = cursor.getLong(i + 12);
        entity.endTime = cursor.getLong(i + 13);
        entity.status = cursor.getInt(i + 14);
        entity.priority = cursor.getInt(i + 15);
        entity.progress = cursor.getLong(i + 16);
        int rangesColumn = i + 17;
        if (!cursor.isNull(rangesColumn)) {
            String rangesJson = cursor.getString(rangesColumn);
            // A ranges value that cannot be parsed is swallowed and ranges stays null, so one bad
            // row does not stop the rest of a query from loading. An empty string also gives null,
            // through fromJson.
            try {
                ranges = this.rangeConverter.fromJson(rangesJson);
            } catch (Exception ignore) {
            }
        }
        entity.ranges = ranges;
        // Read as a short. bindValues only ever writes 0 or 1 into this column.
        entity.finished = cursor.getShort(i + 18) != 0;
        return entity;
    }

    /** Refreshes an entity in place from the row at offset. */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Parses the row into a temporary entity and then copies all 19 fields across. The
        // caller's object keeps its identity while every field, the key included, takes the row's
        // values.
        DownloadEntity target = (DownloadEntity) entity;
        DownloadEntity row = (DownloadEntity) readEntity(cursor, offset);
        target.key = row.key;
        target.urls = row.urls;
        target.name = row.name;
        target.mimeType = row.mimeType;
        target.eTag = row.eTag;
        target.lastModified = row.lastModified;
        target.referer = row.referer;
        target.userAgent = row.userAgent;
        target.totalLength = row.totalLength;
        target.downloadedLength = row.downloadedLength;
        target.localPath = row.localPath;
        target.fileMd5 = row.fileMd5;
        target.startTime = row.startTime;
        target.endTime = row.endTime;
        target.status = row.status;
        target.priority = row.priority;
        target.progress = row.progress;
        target.ranges = row.ranges;
        target.finished = row.finished;
    }

    @Override
    public boolean hasKey(Object entity) {
        // An entity counts as having a key only when key is non-null. An empty string still counts
        // as a key.
        return ((DownloadEntity) entity).key != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true allows updates on entities of this DAO.
        return true;
    }

    @Override
    public Object updateKeyAfterInsert(Object obj, long j) {
        // The row id j from the insert is ignored. The key is the string the entity already
        // carries, so inserting never assigns or changes it.
        return ((DownloadEntity) obj).key;
    }
}
