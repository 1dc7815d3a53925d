package app.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.util.StringUtils;
import app.download.db2.ArrayJoiner;

/**
 * Column order is fixed. Bind index n in d and c matches cursor column offset n-1 in l, so 19
 * columns run from key at 1 to finished at 19. Adding or moving a field means changing all three
 * methods together.
 */
public class DownloadEntryDao extends z.a.b.a {
    public final RangeJsonConverter rangeConverter = new RangeJsonConverter();
    public final ArrayJoiner stringArrayConverter = new ArrayJoiner();

    public DownloadEntryDao(z.a.b.i.a config, DownloadSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void d(z.a.b.g.c stmt, Object entity) {
        DownloadEntity downloadEntity = (DownloadEntity) entity;
        // Bindings from the previous row are cleared first, so a null field left unbound is stored
        // as NULL and not as the last row's value.
        stmt.a.clearBindings();
        String key = downloadEntity.key;
        if (key != null) {
            stmt.a.bindString(1, key);
        }
        String[] urls = downloadEntity.urls;
        if (urls != null) {
            // Joined into one string. l splits on ",", so join and split must agree on the
            // separator.
            stmt.a.bindString(2, this.stringArrayConverter.join(urls));
        }
        String name = downloadEntity.name;
        if (name != null) {
            stmt.a.bindString(3, name);
        }
        String mimeType = downloadEntity.mimeType;
        if (mimeType != null) {
            stmt.a.bindString(4, mimeType);
        }
        String eTag = downloadEntity.eTag;
        if (eTag != null) {
            stmt.a.bindString(5, eTag);
        }
        String lastModified = downloadEntity.lastModified;
        if (lastModified != null) {
            stmt.a.bindString(6, lastModified);
        }
        String referer = downloadEntity.referer;
        if (referer != null) {
            stmt.a.bindString(7, referer);
        }
        String userAgent = downloadEntity.userAgent;
        if (userAgent != null) {
            stmt.a.bindString(8, userAgent);
        }
        // The numeric columns are always bound, so a field of 0 is stored as 0 and never as NULL.
        stmt.a.bindLong(9, downloadEntity.totalLength);
        stmt.a.bindLong(10, downloadEntity.downloadedLength);
        String localPath = downloadEntity.localPath;
        if (localPath != null) {
            stmt.a.bindString(11, localPath);
        }
        String fileMd5 = downloadEntity.fileMd5;
        if (fileMd5 != null) {
            stmt.a.bindString(12, fileMd5);
        }
        stmt.a.bindLong(13, downloadEntity.startTime);
        stmt.a.bindLong(14, downloadEntity.endTime);
        stmt.a.bindLong(15, downloadEntity.status);
        stmt.a.bindLong(16, downloadEntity.priority);
        stmt.a.bindLong(17, downloadEntity.progress);
        DownloadRange[] ranges = downloadEntity.ranges;
        if (ranges != null) {
            // Ranges are stored as a JSON array string, as produced by RangeJsonConverter.
            stmt.a.bindString(18, this.rangeConverter.toJson(ranges));
        }
        // Stored as 1 or 0. l reads any non-zero value as true.
        stmt.a.bindLong(19, downloadEntity.finished ? 1L : 0L);
    }

    @Override
    public void c(SQLiteStatement stmt, Object entity) {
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
    public Object m(Cursor cursor, int offset) {
        int keyColumn = offset + 0;
        if (cursor.isNull(keyColumn)) {
            return null;
        }
        return cursor.getString(keyColumn);
    }

    @Override
    public Object g(Object entity) {
        DownloadEntity downloadEntity = (DownloadEntity) entity;
        return downloadEntity != null ? downloadEntity.key : null;
    }

    @Override
    public Object l(Cursor cursor, int i) {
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
            try {
                // A value that cannot be parsed leaves ranges null instead of failing the whole
                // row. An empty string also gives null.
                ranges = this.rangeConverter.fromJson(rangesJson);
            } catch (Exception ignore) {
            }
        }
        entity.ranges = ranges;
        entity.finished = cursor.getShort(i + 18) != 0;
        return entity;
    }

    @Override
    public Object p(Object obj, long j) {
        return ((DownloadEntity) obj).key;
    }
}
