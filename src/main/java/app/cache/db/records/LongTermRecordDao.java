/*
 * Maps LongTermRecord objects to rows of the long_term_record table and back, and removes old
 * rows. The static block builds the column definitions and the schema that the constructor hands
 * to TableDao. readEntity and bindValues both follow the schema's five-column order: _id, KEY,
 * VALUE, LAST_UPDATE_TIME, IS_UPLOADED. After an insert, setInsertedId writes the new row id back
 * onto the entity. deleteExpired runs one DELETE built from the current clock and an id bound
 * given by the caller.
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

public final class LongTermRecordDao extends TableDao {

    /**
     * Static initializers run in textual order, so idColumn already exists when the static block
     * below lists it first in the schema.
     */
    public static final ColumnDefinition idColumn = new ColumnDefinition(Long.TYPE, "_id", true, false, true, 8);

    public static final Companion companion = new Companion(null);

    public static final ColumnDefinition keyColumn;

    public static final ColumnDefinition lastUpdateTimeColumn;

    public static final ColumnDefinition valueColumn;

    public static final ColumnDefinition isUploadedColumn;

    public static final TableSchema table;

    /**
     * Companion object for LongTermRecordDao
     * */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public LongTermRecordDao(SQLiteDatabase db) {
        super(db, table);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Defaults 31 sets every default bit, so the entity starts empty and each field is then
        // overwritten from the cursor.
        LongTermRecord longTermRecord = new LongTermRecord(null, null, null, 0L, false, 31);
        int idIndex = offset + 0;
        if (cursor.isNull(idIndex)) {
            longTermRecord.id = null;
        } else {
            longTermRecord.id = Long.valueOf(cursor.getLong(idIndex));
        }
        String string = cursor.getString(offset + 1);
        longTermRecord.key = string;
        int valueIndex = offset + 2;
        // A NULL VALUE column becomes a null array, not an empty one.
        longTermRecord.value = cursor.isNull(valueIndex) ? null : cursor.getBlob(valueIndex);
        int lastUpdateTimeIndex = offset + 3;
        longTermRecord.lastUpdateTime = cursor.getLong(lastUpdateTimeIndex);
        // IS_UPLOADED is stored as an integer, and any nonzero value reads as true. This matches
        // the 1 or 0 that bindValues writes.
        longTermRecord.isUploaded = cursor.getLong(offset + 4) != 0;
        return longTermRecord;
    }

    @Override
    public void setInsertedId(Object entity, long rowId) {
        ((LongTermRecord) entity).id = Long.valueOf(rowId);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        LongTermRecord longTermRecord = (LongTermRecord) entity;
        // Clearing first makes each slot skipped below (a null id or a null value) bind as NULL.
        // Otherwise it would keep the previous entity's argument.
        statement.clearBindings();
        Long id = longTermRecord.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // key must be non-null here, because SQLiteStatement.bindString rejects a null argument.
        statement.bindString(2, longTermRecord.key);
        byte[] value = longTermRecord.value;
        if (value != null) {
            statement.bindBlob(3, value);
        }
        statement.bindLong(4, longTermRecord.lastUpdateTime);
        statement.bindLong(5, (longTermRecord.isUploaded ? 1 : 0));
    }

    /** Deletes rows last updated more than ten days ago whose id is at most {@code maxId}. */
    public final void deleteExpired(long maxId) {
        SQLiteDatabase database = this.db;
        StringBuilder builder = MiscUtils.newBuilderTwo("DELETE FROM \"long_term_record\" ", "WHERE ");
        builder.append(lastUpdateTimeColumn.columnName);
        builder.append(" < ");
        // 864000000 ms is ten days. With a clock of 1,000,000,000,000 the cutoff is
        // 999,136,000,000, and only rows strictly below it qualify.
        builder.append(System.currentTimeMillis() - 864000000);
        builder.append(" and ");
        builder.append(idColumn.columnName);
        builder.append(" <= ");
        // Both conditions must hold, so rows with an id above maxId survive however old they are.
        builder.append(maxId);
        builder.append(' ');
        SQLiteStatement statement = database.compileStatement(builder.toString());
        try {
            statement.execute();
        } finally {
            // Closing in finally releases the compiled statement even when execute throws.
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
        // This array order fixes the cursor offsets in readEntity and the bind indexes in
        // bindValues. Reordering one means reordering all three.
        TableSchema tableSchema = new TableSchema("long_term_record", new ColumnDefinition[]{idColumn, keyDefinition, valueDefinition, lastUpdateTimeDefinition, isUploadedDefinition}, new TableDefinition[]{new TableDefinition(true, new ColumnDefinition[]{keyDefinition})});
        table = tableSchema;
    }
}
