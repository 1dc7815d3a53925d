package app.bridge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class BridgeRecordDao extends z.a.b.a {


    public BridgeRecordDao(z.a.b.i.a config, BridgeDaoSession session) {
        super(config, session);
    }

    @Override
    public void c(SQLiteStatement sqLiteStatement, Object entity) {
        BridgeRecord bridgeRecord = (BridgeRecord) entity;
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

        // HAS_UPLOADED is NOT NULL, so it is always bound.
        sqLiteStatement.bindLong(8, (long) bridgeRecord.hasUploaded);
    }

    @Override
    public void d(z.a.b.g.c statement, Object entity) {
        BridgeRecord bridgeRecord = (BridgeRecord) entity;
        statement.a.clearBindings();

        String key = bridgeRecord.key;
        if (key != null) {
            statement.a.bindString(1, key);
        }

        String bid = bridgeRecord.bid;
        if (bid != null) {
            statement.a.bindString(2, bid);
        }

        String url = bridgeRecord.url;
        if (url != null) {
            statement.a.bindString(3, url);
        }

        String namespace = bridgeRecord.namespace;
        if (namespace != null) {
            statement.a.bindString(4, namespace);
        }

        String method = bridgeRecord.method;
        if (method != null) {
            statement.a.bindString(5, method);
        }

        String params = bridgeRecord.params;
        if (params != null) {
            statement.a.bindString(6, params);
        }

        String result = bridgeRecord.result;
        if (result != null) {
            statement.a.bindString(7, result);
        }

        long hasUploaded = (long) bridgeRecord.hasUploaded;
        statement.a.bindLong(8, hasUploaded);
    }

    @Override
    public Object g(Object entity) {
        BridgeRecord record = (BridgeRecord) entity;
        return (record != null ? record.key : null);
    }

    @Override
    public Object l(Cursor cursor, int offset) {
        BridgeRecord bridgeRecord = new BridgeRecord();

        bridgeRecord.key = (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        bridgeRecord.bid = (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bridgeRecord.url = (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bridgeRecord.namespace = (cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bridgeRecord.method = (cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        bridgeRecord.params = (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bridgeRecord.result = (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        bridgeRecord.hasUploaded = cursor.getInt(offset + 7);

        return bridgeRecord;
    }

    @Override
    public Object m(Cursor cursor, int offset) {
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
    public Object p(Object entity, long rowId) {
        return ((BridgeRecord) entity).key;
    }


    public static class Properties {
        /**
         * Index 7 matches HAS_UPLOADED's position in the table; loadAll filters on this property.
         */
        public static final z.a.b.f uploadedProperty = new z.a.b.f(7, Integer.TYPE, "hasUploaded", false, "HAS_UPLOADED");
    }
}
