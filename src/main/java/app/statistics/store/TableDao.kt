/*
 * Base for a DAO over one SQLite table. It derives insert, update, select, count and delete SQL
 * from a TableSchema and its primary-key columns, building each once on first use. Subclasses
 * supply binding, storing the new row id and reading a row; insertAll and asSequence drive those
 * hooks.
 */
package app.statistics.store

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import app.mls.core.SdkUtil

abstract class TableDao<T>(@JvmField val db: SQLiteDatabase, tableHelper: TableSchema) {

    val tableName = tableHelper.tableName
    val columns = tableHelper.columns
    val keyColumns: Array<ColumnDefinition> = columns.filter(ColumnDefinition::primaryKey).toTypedArray()

    val insertStatement by lazy {
        val sql = SdkUtil.buildInsertStatement("INSERT INTO", tableName, columns)
        db.compileStatement(sql)
    }

    val replaceStatement by lazy {
        val sql = SdkUtil.buildInsertStatement(
                "INSERT OR REPLACE INTO",
                tableName,
                columns
        )

        db.compileStatement(sql)
    }

    private val insertIgnoreStatement by lazy {
        val sql = SdkUtil.buildInsertStatement(
                "INSERT OR IGNORE INTO",
                tableName,
                columns
        )

        db.compileStatement(sql)
    }


    /**
     * Parameters are every column, then every key column. With columns id,name and key id, the SQL
     * is UPDATE "t" SET id=?,name=? WHERE id=?, which needs three bindings.
     */
    val updateStatement by lazy {
        buildString {
            append("UPDATE \"$tableName\" ")
            columns.joinTo(this, prefix = " SET ") { "${it.columnName}=?" }
            keyColumns.joinTo(this, prefix = " WHERE ") { "${it.columnName}=?" }
        }.let { db.compileStatement(it) }
    }

    /**
     * This is plain text, not a compiled statement, with the table aliased as T.
     */
    val selectSql by lazy {
        buildString {
            val transform = QualifiedColumnFormatter(columns, "T", tableName)
            columns.joinTo(this, prefix = "SELECT ", postfix = " FROM \"$tableName\" T ", transform = transform)
        }
    }

    val selectCount by lazy {
        ////////////
        //     SELECT COUNT(*) FROM [tableName]
        ////////////
        "SELECT COUNT(*) FROM \"$tableName\""
    }

    val deleteStatement by lazy {
        ////////////
        //     DELETE FROM [tableName] WHERE xx = ?
        ////////////
        buildString {
            append("DELETE FROM \"$tableName\"")
            // With no key columns, no WHERE is added, so the statement deletes every row.
            if (keyColumns.isNotEmpty()) {
                keyColumns.joinTo(this, prefix = " WHERE ", transform = WhereClauseFormatter.INSTANCE)
            }
        }.let(db::compileStatement)
    }

    fun insertAll(instances: Iterable<T>) {
        // If this thread already holds the lock, an outer transaction is open and the rows join
        // it. Otherwise a transaction is opened here so the batch commits as one.
        if (db.isDbLockedByCurrentThread) {
            // OR IGNORE skips conflicting rows; executeInsert then returns -1, which is passed to
            // setInsertedId.
            val statement = insertIgnoreStatement
            // The compiled statement is shared by every caller of this DAO, so binding and
            // executing happen under its monitor to keep threads from mixing bound values.
            synchronized(statement) {
                instances.forEach {
                    statement.bindValues(it)
                    setInsertedId(it, statement.executeInsert())
                }
            }
        } else {
            db.beginTransaction()
            try {
                val statement = insertIgnoreStatement
                synchronized(statement) {
                    instances.forEach {
                        statement.bindValues(it)
                        setInsertedId(it, statement.executeInsert())
                    }
                }
                // This is reached only when every row was inserted. An exception skips it, and
                // endTransaction then rolls the batch back.
                db.setTransactionSuccessful()

            } finally {
                db.endTransaction()
            }
        }
    }

    protected abstract fun SQLiteStatement.bindValues(value: T)

    protected abstract fun setInsertedId(
            entity: T,
            rowId: Long
    )

    protected abstract fun Cursor.readEntity(startIndex: Int): T

    /**
     * The sequence is lazy and reuses one cursor, which closes only after the last row is read. An
     * empty cursor is closed at once. Every row is read from index 0.
     */
    fun asSequence(cursor: Cursor): Sequence<T> {
        if (!cursor.moveToFirst()) {
            cursor.close()
            return emptySequence()
        }
        // the cursor closes itself once the last row has been read
        return generateSequence(cursor) {
            if (cursor.moveToNext()) {
                cursor
            } else {
                cursor.close()
                null
            }
        }.map { it.readEntity(0) }
    }
}
