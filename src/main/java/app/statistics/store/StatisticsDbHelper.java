/*
 * Opens the statistics SQLite database at schema version 3 and builds three tables through the
 * static table objects of their DAOs. Every downgrade, and every upgrade from below version 3,
 * drops all three tables and their rows before creating them again.
 */
package app.statistics.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cache.db.records.LongTermRecordDao;
import app.cache.db.records.RecordDao;
import app.cache.db.records.RecordInfoDao;

public final class StatisticsDbHelper extends SQLiteOpenHelper {
   public StatisticsDbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory) {
      // The factory argument is not passed on: null goes to the superclass, so the default cursor
      // factory is used.
      super(context, dbName, null, 3);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      RecordInfoDao.table.createTable(db);
      RecordDao.table.createTable(db);
      LongTermRecordDao.table.createTable(db);
   }

   @Override
   public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      RecordInfoDao.table.dropTable(db);
      RecordDao.table.dropTable(db);
      LongTermRecordDao.table.dropTable(db);
      this.onCreate(db);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // With the version fixed at 3, onUpgrade only runs for older databases, so every upgrade
      // currently takes this branch. A later version bump would reach onCreate while the tables
      // still exist.
      if (oldVersion < 3) {
         RecordInfoDao.table.dropTable(db);
         RecordDao.table.dropTable(db);
         LongTermRecordDao.table.dropTable(db);
      }

      this.onCreate(db);
   }
}
