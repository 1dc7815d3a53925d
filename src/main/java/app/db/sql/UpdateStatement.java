/*
 * Builds and caches a compiled SQL UPDATE statement for one table. The constructor fixes the
 * table, the columns to set and the columns for the WHERE clause. getUpdateStatement compiles the
 * statement on first use and returns that same instance afterwards. Callers bind the SET values
 * first, then the WHERE values.
 */
package app.db.sql;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;

public class UpdateStatement {
    public final Database database;
    public final String table;
    public final String[] columns;
    public final String[] whereColumns;
    public volatile String insertSql;
    public volatile String deleteSql;
    public DatabaseStatement updateStatement;
    public DatabaseStatement selectStatement;
    public DatabaseStatement countStatement;
    public DatabaseStatement deleteStatement;

    public UpdateStatement(Database database, String table, String[] columns, String[] whereColumns) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.whereColumns = whereColumns;
    }

    public DatabaseStatement getUpdateStatement() {
        // Compiling happens outside the lock, so two threads may each build a statement; the
        // synchronized check lets only the first one be stored.
        if (updateStatement == null) {
            // UPDATE "table" SET "column"=?,... WHERE ...
            String tableName = "\"" + table + "\"";
            StringBuilder builder = new StringBuilder("UPDATE ");
            builder.append(tableName);
            builder.append(" SET ");
            // Each set column becomes a quoted "col"=? pair, with commas between pairs. For
            // columns {name, age} this gives "name"=?,"age"=?, which are parameters 1 and 2, so
            // the WHERE parameters start at 3.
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
            // SqlUtils writes the equality conditions for whereColumns after WHERE, using the
            // quoted table name.
            SqlUtils.appendColumnsEqValue(builder, tableName, whereColumns);
            String sql = builder.toString();
            DatabaseStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = statement;
                }
            }
            // A thread that lost the race closes its own compiled statement and returns the one
            // already stored.
            if (updateStatement != statement) {
                statement.close();
            }
        }
        return updateStatement;
    }

}
