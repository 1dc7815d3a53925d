/*
 * Maps BridgeRecord objects to rows of bridge_record for greenDAO. Values are bound to statement
 * slots 1 to 8 and read back from cursor columns offset to offset+7, in the same order as the
 * table's columns and the Properties indices. KEY is a text primary key, so inserts keep the
 * record's own key instead of a row id, and a record whose key is null counts as having no key.
 */
package app.bridge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class BridgeRecordDao extends org.greenrobot.greendao.AbstractDao {
    /**
     * Same name as the table created by BridgeDbOpenHelper.
     */
    public static final String TABLENAME = "bridge_record";


    public BridgeRecordDao(org.greenrobot.greendao.internal.DaoConfig config, BridgeDaoSession session) {
        super(config, session);
    }

    @Override
    public void bindValues(SQLiteStatement sqLiteStatement, Object entity) {
        BridgeRecord bridgeRecord = (BridgeRecord) entity;
        // Clearing first matters because null strings are skipped rather than bound. Without it, a
        // reused statement would keep an earlier record's value in that slot instead of the NULL a
        // cleared slot holds.
        sqLiteStatement.clearBindings();

        String value = bridgeRecord.key;
        if (value != null) {
            sqLiteStatement.bindString(1, value);
        }

        value = bridgeRecord.bid;
        if (value != null) {
            sqLiteStatement.bindString(2, value);
        }

        value = bridgeRecord.url;
        if (value != null) {
            sqLiteStatement.bindString(3, value);
        }

        value = bridgeRecord.namespace;
        if (value != null) {
            sqLiteStatement.bindString(4, value);
        }

        value = bridgeRecord.method;
        if (value != null) {
            sqLiteStatement.bindString(5, value);
        }

        value = bridgeRecord.params;
        if (value != null) {
            sqLiteStatement.bindString(6, value);
        }

        value = bridgeRecord.result;
        if (value != null) {
            sqLiteStatement.bindString(7, value);
        }

        // hasUploaded is always bound, which matches the NOT NULL column; rows holding 0 here are
        // the ones BridgeRecordManager.loadAll selects.
        sqLiteStatement.bindLong(8, (long) bridgeRecord.hasUploaded);
    }

    @Override
    public void bindValues(org.greenrobot.greendao.database.DatabaseStatement statement, Object entity) {
        BridgeRecord bridgeRecord = (BridgeRecord) entity;
        statement.clearBindings();

        String key = bridgeRecord.key;
        if (key != null) {
            statement.bindString(1, key);
        }

        String bid = bridgeRecord.bid;
        if (bid != null) {
            statement.bindString(2, bid);
        }

        String url = bridgeRecord.url;
        if (url != null) {
            statement.bindString(3, url);
        }

        String namespace = bridgeRecord.namespace;
        if (namespace != null) {
            statement.bindString(4, namespace);
        }

        String method = bridgeRecord.method;
        if (method != null) {
            statement.bindString(5, method);
        }

        String params = bridgeRecord.params;
        if (params != null) {
            statement.bindString(6, params);
        }

        String result = bridgeRecord.result;
        if (result != null) {
            statement.bindString(7, result);
        }

        long hasUploaded = (long) bridgeRecord.hasUploaded;
        statement.bindLong(8, hasUploaded);
    }

    @Override
    public Object getKey(Object entity) {
        BridgeRecord record = (BridgeRecord) entity;
        // A null entity yields a null key instead of throwing.
        return (record != null ? record.key : null);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        BridgeRecord bridgeRecord = new BridgeRecord();

        // Each text column reads as null when the cursor holds SQL NULL. The order, with key first
        // at offset, must match the bind order and the Properties indices.
        bridgeRecord.key = (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        bridgeRecord.bid = (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bridgeRecord.url = (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bridgeRecord.namespace = (cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bridgeRecord.method = (cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        bridgeRecord.params = (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bridgeRecord.result = (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No null check here, since HAS_UPLOADED is NOT NULL.
        bridgeRecord.hasUploaded = cursor.getInt(offset + 7);

        return bridgeRecord;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the first column of a row, so it sits at the offset itself.
        int index = offset + 0;
        String key;
        if (cursor.isNull(index)) {
            key = null;
        } else {
            key = cursor.getString(index);
        }

        return key;
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        // With a text primary key the SQLite row id is ignored, and the record's own key is
        // returned as its identity.
        return ((BridgeRecord) entity).key;
    }

    @Override
    public boolean hasKey(Object entity) {
        return getKey(entity) != null;
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Fills an existing object by reading into a fresh record and copying each field across,
        // so the two readEntity overloads cannot disagree.
        BridgeRecord read = (BridgeRecord) readEntity(cursor, offset);
        BridgeRecord record = (BridgeRecord) entity;
        record.key = read.key;
        record.bid = read.bid;
        record.url = read.url;
        record.namespace = read.namespace;
        record.method = read.method;
        record.params = read.params;
        record.result = read.result;
        record.hasUploaded = read.hasUploaded;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }


    /**
     * Column descriptors used in queries. The first argument is the column index and must equal
     * the cursor and bind order; only key is marked as the primary key.
     */
    public static class Properties {
        public static final org.greenrobot.greendao.Property key = new org.greenrobot.greendao.Property(0, String.class, "key", true, "KEY");
        public static final org.greenrobot.greendao.Property bid = new org.greenrobot.greendao.Property(1, String.class, "bid", false, "BID");
        public static final org.greenrobot.greendao.Property url = new org.greenrobot.greendao.Property(2, String.class, "url", false, "URL");
        public static final org.greenrobot.greendao.Property namespace = new org.greenrobot.greendao.Property(3, String.class, "namespace", false, "NAMESPACE");
        public static final org.greenrobot.greendao.Property method = new org.greenrobot.greendao.Property(4, String.class, "method", false, "METHOD");
        public static final org.greenrobot.greendao.Property params = new org.greenrobot.greendao.Property(5, String.class, "params", false, "PARAMS");
        public static final org.greenrobot.greendao.Property result = new org.greenrobot.greendao.Property(6, String.class, "result", false, "RESULT");
        /**
         * The field is named uploadedProperty while the entity property is hasUploaded; loadAll
         * filters through this field.
         */
        public static final org.greenrobot.greendao.Property uploadedProperty = new org.greenrobot.greendao.Property(7, Integer.TYPE, "hasUploaded", false, "HAS_UPLOADED");
    }
}
