/*
 * Maps Record objects to rows of the record table and back, and deletes rows by id range. The
 * static block defines the five columns and the schema passed to TableDao. readEntity reads, and
 * bindValues writes, in that same column order, and setInsertedId copies the row id from an insert
 * back onto the entity. deleteRange removes a half-open id range: fromId 10 and toId 15 delete ids
 * 11 through 15, and fromId at or above toId deletes nothing.
 */
package app.cache.db.records;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.statistics.store.ColumnDefinition;
import app.statistics.store.TableDao;
import app.statistics.store.TableDefinition;
import app.statistics.store.TableSchema;

import app.util.MiscUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordDao extends TableDao {

    /**
     * Initialized before the static block runs, so the schema array below can list it first.
     */
    public static final ColumnDefinition idColumn = new ColumnDefinition(Long.TYPE, "_id", true, false, true, 8);

    public static final Companion companion = new Companion(null);

    public static final ColumnDefinition keyColumn;

    public static final ColumnDefinition lastUpdateTimeColumn;

    public static final ColumnDefinition valueColumn;

    public static final ColumnDefinition isUploadedColumn;

    public static final TableSchema table;

    /**
     * Companion object for RecordDao
     * */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public RecordDao(SQLiteDatabase db) {
        super(db, table);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Defaults 31 gives an all-default entity, and every field is then replaced from the
        // cursor at offsets offset+0 to offset+4.
        Record record = new Record(null, null, null, 0L, false, 31);
        int idIndex = offset + 0;
        if (cursor.isNull(idIndex)) {
            record.id = null;
        } else {
            record.id = Long.valueOf(cursor.getLong(idIndex));
        }
        String string = cursor.getString(offset + 1);
        record.key = string;
        int valueIndex = offset + 2;
        // A NULL VALUE stays a null array.
        record.value = cursor.isNull(valueIndex) ? null : cursor.getBlob(valueIndex);
        int lastUpdateTimeIndex = offset + 3;
        record.lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);
        // Any nonzero integer reads as true. bindValues only ever writes 1 or 0.
        record.isUploaded = cursor.getLong(offset + 4) != 0;
        return record;
    }

    @Override
    public void setInsertedId(Object entity, long rowId) {
        ((Record) entity).id = Long.valueOf(rowId);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        Record record = (Record) entity;
        // After clearing, a null id or null value leaves its slot as NULL rather than holding the
        // last entity's argument.
        statement.clearBindings();
        Long id = record.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // bindString throws on null, so key must be set before binding.
        statement.bindString(2, record.key);
        byte[] value = record.value;
        if (value != null) {
            statement.bindBlob(3, value);
        }
        statement.bindLong(4, record.lastUpdateTime);
        statement.bindLong(5, (record.isUploaded ? 1 : 0));
    }

    /** Deletes rows whose id lies above {@code fromId} and at most {@code toId}. */
    public final void deleteRange(long fromId, long toId) {
        SQLiteDatabase database = this.db;
        StringBuilder builder = MiscUtils.newBuilderTwo("DELETE FROM \"record\" ", "WHERE ");
        builder.append(idColumn.columnName);
        // The lower bound is exclusive; the upper bound on the next condition is inclusive.
        builder.append(" > ");
        builder.append(fromId);
        builder.append(" and ");
        builder.append(idColumn.columnName);
        builder.append(" <= ");
        builder.append(toId);
        builder.append(' ');
        // The bounds are longs appended as text, so the compiled SQL carries no bind arguments.
        SQLiteStatement statement = database.compileStatement(builder.toString());
        try {
            statement.execute();
        } finally {
            // The statement is closed whether or not execute succeeds.
            statement.close();
        }
    }

    static {
        ColumnDefinition keyDefinition = new ColumnDefinition(String.class, "KEY", false, false, false, 28);
        keyColumn = keyDefinition;
        ColumnDefinition valueDefinition = new ColumnDefinition(byte[].class, "VALUE", false, false, false, 28);
        valueColumn = valueDefinition;
        ColumnDefinition lastUpdateTimeDefinition = new ColumnDefinition(Long.TYPE, "LAST_UPDATE_TIME", false, false, false, 28);
        lastUpdateTimeColumn = lastUpdateTimeDefinition;
        ColumnDefinition isUploadedDefinition = new ColumnDefinition(Boolean.TYPE, "IS_UPLOADED", false, false, false, 28);
        isUploadedColumn = isUploadedDefinition;
        // Column order here must match the offsets in readEntity and the indexes 1 to 5 in
        // bindValues.
        TableSchema tableSchema = new TableSchema("record", new ColumnDefinition[]{idColumn, keyDefinition, valueDefinition, lastUpdateTimeDefinition, isUploadedDefinition}, new TableDefinition[]{new TableDefinition(true, new ColumnDefinition[]{keyDefinition})});
        table = tableSchema;
    }
}
