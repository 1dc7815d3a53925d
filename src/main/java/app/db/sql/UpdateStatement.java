package app.db.sql;

import z.a.b.g.c;
import z.a.b.i.d;

/**
 * Builds and caches a compiled UPDATE statement for one table, its columns and its key columns.
 */
public class UpdateStatement {
    public final z.a.b.g.b database;
    public final String table;
    public final String[] columns;
    public final String[] whereColumns;
    public volatile String insertSql;
    public volatile String deleteSql;
    public c updateStatement;
    public c selectStatement;
    public c countStatement;
    public c deleteStatement;

    public UpdateStatement(z.a.b.g.b database, String table, String[] columns, String[] whereColumns) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.whereColumns = whereColumns;
    }

    /**
     * The SQL is built and compiled outside the lock, so two threads may each compile one. Only
     * the first statement stored is kept.
     */
    public c getUpdateStatement() {
        if (updateStatement == null) {
            // UPDATE "table" SET "column"=?,... WHERE ...
            String tableName = "\"" + table + "\"";
            StringBuilder builder = new StringBuilder("UPDATE ");
            builder.append(tableName);
            builder.append(" SET ");
            // For columns {"a","b"} this appends "a"=?,"b"=?, with commas only between items.
            for (int i = 0; i < columns.length; i++) {
                builder.append('"');
                builder.append(columns[i]);
                builder.append('"');
                builder.append("=?");
                if (i < columns.length - 1) {
                    builder.append(',');
                }
            }
            builder.append(" WHERE ");
            d.a(builder, tableName, whereColumns);
            String sql = builder.toString();
            c statement = database.b(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = statement;
                }
            }
            // The copy that lost the race is closed so that only the cached statement stays open.
            if (updateStatement != statement) {
                statement.a.close();
            }
        }
        return updateStatement;
    }

}
