/*
 * Describes one SQLite table by its name, columns and index definitions. It creates or drops that
 * table on a given SQLiteDatabase by building SQL strings with ColumnFormatter and running them
 * through execSQL. createTable issues the table statement first and then one statement per index
 * in array order, so the table exists before any index names it.
 */
package app.statistics.store;

import android.database.sqlite.SQLiteDatabase;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class TableSchema {
    public final String tableName;
    public final ColumnDefinition[] columns;
    public final TableDefinition[] indexes;

    public final void createTable(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS \"");
        builder.append(tableName);
        builder.append('"');
        // For table events with columns id INTEGER and ts TEXT, this yields CREATE TABLE IF NOT
        // EXISTS "events" ("id" INTEGER, "ts" TEXT); a limit of -1 means no column is cut off.
        ArraysKt.joinTo(columns, builder, ", ", " (", ");", -1, "...", (Function1)ColumnFormatter.TYPED_COLUMN);
        String command = builder.toString();
        db.execSQL(command);
        TableDefinition[] allIndexes = indexes;
        int count = allIndexes.length;

        // With an empty indexes array, only the table statement runs.
        for (int i = 0; i < count; ++i) {
            TableDefinition index = allIndexes[i];
            builder = new StringBuilder();
            builder.append("CREATE ");
            if (index.unique) {
                builder.append("UNIQUE ");
            }

            builder.append("INDEX ");
            ColumnDefinition[] indexColumns = index.columns;
            // Index name is IDX_<table>_<column>_<column>...
            ColumnFormatter formatter = ColumnFormatter.COLUMN_NAME;
            ArraysKt.joinTo(indexColumns, builder, "_", " IF NOT EXISTS IDX_" + tableName + '_', " ON " + tableName + ' ', -1, "...", formatter);
            ColumnFormatter definitionFormatter = ColumnFormatter.ASC_COLUMN;
            // A unique index on a and b in table events builds a statement of the form CREATE
            // UNIQUE INDEX IF NOT EXISTS IDX_events_a_b ON events ("a" ASC, "b" ASC). IF NOT
            // EXISTS lets createTable run again on an existing database.
            ArraysKt.joinTo(index.columns, builder, ", ", "(", ");", -1, "...", definitionFormatter);
            command = builder.toString();
            db.execSQL(command);
        }

    }

    public final void dropTable(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Only the table is named here; SQLite removes a table's indexes when it drops the table.
        db.execSQL(new StringBuilder()
                .append("DROP TABLE IF EXISTS \"")
                .append(tableName)
                .append('"')
                .toString()
        );
    }

    public TableSchema(String tableName, ColumnDefinition[] columns, TableDefinition... indexes) {
        // Null arguments are rejected before any field is set. Leaving out the indexes gives an
        // empty array.
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        Intrinsics.checkNotNullParameter(columns, "columns");
        Intrinsics.checkNotNullParameter(indexes, "indexes");
        this.tableName = tableName;
        this.columns = columns;
        this.indexes = indexes;
    }
}
