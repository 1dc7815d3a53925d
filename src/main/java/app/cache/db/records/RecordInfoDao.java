/*
 * Reads and writes string key/value rows of the record_info table and adds a numeric view on top.
 * findValue returns the value of the first row matching a key. getLongValue parses that text as a
 * long: it returns -1 for a missing key, and null after reporting a failed lookup or parse through
 * Statistics.reporter. insertKeyValue stores a number as its decimal string. It joins the caller's
 * transaction when this thread already holds the database, and otherwise opens its own.
 */
package app.cache.db.records;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.stats.Statistics;
import app.statistics.store.ColumnDefinition;
import app.statistics.store.TableDao;
import app.statistics.store.TableDefinition;
import app.statistics.store.TableSchema;

import app.util.MiscUtils;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordInfoDao extends TableDao {

    public static final ColumnDefinition idColumn;

    public static final Companion companion = new Companion(null);

    public static final ColumnDefinition keyColumn;

    public static final ColumnDefinition lastUpdateTimeColumn;

    public static final ColumnDefinition valueColumn;

    public static final TableSchema table;

    /**
     * Companion object for RecordInfoDao
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public RecordInfoDao(SQLiteDatabase db) {
        super(db, table);
    }

    @Override
    public RecordInfo readEntity(Cursor cursor, int offset) {
        // Defaults 15 selects every default, and each field is then replaced from the cursor at
        // offsets offset+0 to offset+3.
        RecordInfo recordInfo = new RecordInfo(null, null, null, 0L, 15);
        int idIndex = offset + 0;
        if (cursor.isNull(idIndex)) {
            recordInfo.id = null;
        } else {
            recordInfo.id = Long.valueOf(cursor.getLong(idIndex));
        }
        String key = cursor.getString(offset + 1);
        recordInfo.key = key;
        String value = cursor.getString(offset + 2);
        recordInfo.value = value;
        recordInfo.lastUpdateTime = cursor.getLong(offset + 3);
        return recordInfo;
    }

    @Override
    public void setInsertedId(Object entity, long rowId) {
        ((RecordInfo) entity).id = Long.valueOf(rowId);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        RecordInfo recordInfo = (RecordInfo) entity;
        statement.clearBindings();
        Long id = recordInfo.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        statement.bindString(2, recordInfo.key);
        // Both text columns go through bindString, which rejects null, so key and value must be
        // non-null here.
        statement.bindString(3, recordInfo.value);
        statement.bindLong(4, recordInfo.lastUpdateTime);
    }

    public final String findValue(String key) {
        Cursor cursor = this.db.rawQuery(MiscUtils.appendTwoStrings(new StringBuilder().append(
                getSelectSql()).append(" WHERE T."), keyColumn.columnName, " = ? limit 1"), new String[]{key});
        String value;
        try {
            if (cursor.moveToFirst()) {
                // Only the first row's value is returned, and the rest of the entity is discarded.
                value = readEntity(cursor, 0).value;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            // On failure the cursor is closed with the original throwable attached, then that
            // throwable propagates. The success path closes the cursor below with no cause.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return value;
    }

    /** Returns the stored number, -1 when the key is missing, or null when it cannot be read. */
    public final Long getLongValue(String key) {
        Long l;
        try {
            String found = findValue(key);
            if (found != null) {
                l = Long.parseLong(found);
            } else {
                // A missing key gives -1, so a stored "-1" and an absent key return the same
                // result.
                l = -1L;
            }
        } catch (Exception e) {
            // Any exception from the query or from parseLong, such as a stored value of "abc", is
            // reported as an event titled with its message. The method then returns null.
            Statistics statistics = Statistics.INSTANCE;
            String title = String.valueOf(e.getMessage());
            StackTraceElement[] stackTrace = e.getStackTrace();
            StackTraceFormatter transform = StackTraceFormatter.INSTANCE;
            StringBuilder builder = new StringBuilder();
            // Limit -1 joins every frame, one per line, with no truncation. Each frame is rendered
            // by StackTraceFormatter.
            ArraysKt.joinTo(stackTrace, builder, "\n", "", "", -1, "...", transform);
            String desc = builder.toString();
            Statistics.reporter.handlerEvent(title, desc);
            l = null;
        }
        return l;
    }

    public final Unit insertKeyValue(String key, long value) {
        String valueString = String.valueOf(value);
        // Defaults 9 sets bit 8, so lastUpdateTime is stored as 0. Bits 2 and 4 are clear, so the
        // key and the decimal text (for example "42" for 42) are kept.
        RecordInfo[] records = {new RecordInfo(null, key, valueString, 0L, 9)};
        SQLiteDatabase database = this.db;
        // When this thread already holds the database, as inside its own transaction, the row is
        // written there and commit or rollback is left to that transaction.
        if (database.isDbLockedByCurrentThread()) {
            // Already inside a transaction on this thread: insert directly. A key already stored is
            // replaced, so each mark keeps one row.
            SQLiteStatement statement = getReplaceStatement();
            // Binding and executing run under the statement's lock, so another thread using the
            // same statement object cannot rebind it between the two calls.
            synchronized (statement) {
                Iterator<RecordInfo> iterator = ArrayIteratorKt.iterator(records);
                while (true) {
                    if (!iterator.hasNext()) {
                        return Unit.INSTANCE;
                    }
                    Object record = iterator.next();
                    bindValues(statement, record);
                    setInsertedId(record, statement.executeInsert());
                }
            }
        }
        // Otherwise the insert gets its own transaction. setTransactionSuccessful is reached only
        // if the insert returns normally, so an exception makes endTransaction roll back.
        database.beginTransaction();
        Unit result;
        try {
            SQLiteStatement statement = getReplaceStatement();
            synchronized (statement) {
                Iterator<RecordInfo> iterator = ArrayIteratorKt.iterator(records);
                while (iterator.hasNext()) {
                    Object record = iterator.next();
                    bindValues(statement, record);
                    setInsertedId(record, statement.executeInsert());
                }
                result = Unit.INSTANCE;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    static {
        ColumnDefinition idDefinition = new ColumnDefinition(Long.TYPE, "_id", true, false, true, 8);
        idColumn = idDefinition;
        ColumnDefinition keyDefinition = new ColumnDefinition(String.class, "KEY", false, false, false, 28);
        keyColumn = keyDefinition;
        ColumnDefinition valueDefinition = new ColumnDefinition(String.class, "VALUE", false, false, false, 28);
        valueColumn = valueDefinition;
        ColumnDefinition lastUpdateTimeDefinition = new ColumnDefinition(Long.TYPE, "LAST_UPDATE_TIME", false, false, false, 28);
        lastUpdateTimeColumn = lastUpdateTimeDefinition;
        // The array order sets cursor offsets 0 to 3 in readEntity and bind indexes 1 to 4 in
        // bindValues.
        TableSchema tableSchema = new TableSchema("record_info", new ColumnDefinition[]{idDefinition, keyDefinition, valueDefinition, lastUpdateTimeDefinition}, new TableDefinition[]{new TableDefinition(true, new ColumnDefinition[]{keyDefinition})});
        table = tableSchema;
    }
}
