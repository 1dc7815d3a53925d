/*
 * Creates and maintains the SQLite schema for the download table through greenDAO's open-helper
 * callbacks at schema version 1. onCreate runs a single CREATE TABLE statement. onUpgrade and
 * onDowngrade both log, drop the table through DownloadTable and then call onCreate, so any
 * version change discards all stored download rows.
 */
package app.download.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.log.Logger;
import app.download.db.DownloadTable;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DownloadOpenHelper extends DatabaseOpenHelper {
    public DownloadOpenHelper(Context context, String name) {
        // Passing 1 as the version makes the base helper call onCreate for a new database file,
        // and onUpgrade or onDowngrade when the stored version differs from 1.
        super(context, name, 1);
    }

    // Creates the download table.
    @Override
    public void onCreate(Database db) {
        Logger.getInstance().logInfo("greenDAO Creating framework tables for schema version 1");

        // "INDEX" is quoted because INDEX is an SQL keyword; TASK_ID is the only primary key, and
        // every integer column is NOT NULL while text columns may hold null.
        String createTableCmds = "CREATE TABLE " +
                "" + "\"download\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"SOURCE_URLS\" TEXT," + // 1: sourceUrls
                "\"SOURCE_URL\" TEXT," + // 2: sourceUrl
                "\"NAME\" TEXT," + // 3: name
                "\"DES\" TEXT," + // 4: des
                "\"IMAGE_URL\" TEXT," + // 5: imageUrl
                "\"CHECK_CODE\" TEXT," + // 6: checkCode
                "\"MD5_STR\" TEXT," + // 7: md5Str
                "\"DOWNLOAD_TYPE\" INTEGER NOT NULL ," + // 8: downloadType
                "\"DOWNLOAD_VIDEO_TYPE\" INTEGER NOT NULL ," + // 9: downloadVideoType
                "\"EXTRA\" TEXT," + // 10: extra
                "\"SAVE_PATH\" TEXT," + // 11: savePath
                "\"COMPLETE_NUM\" INTEGER NOT NULL ," + // 12: completeNum
                "\"TOTAL_NUM\" INTEGER NOT NULL ," + // 13: totalNum
                "\"INDEX\" INTEGER NOT NULL ," + // 14: index
                "\"LENGTH\" INTEGER NOT NULL ," + // 15: length
                "\"LAST_CHECK_TIME\" INTEGER NOT NULL ," + // 16: lastCheckTime
                "\"DOWNLOAD_INFOS\" TEXT," + // 17: downloadInfos
                "\"IS_SHOW_NOTIFY\" INTEGER NOT NULL );"; // 18: isShowNotify
        db.execSQL(createTableCmds);
    }

    // Upgrades by dropping and recreating the table.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.getInstance().logInfo("greenDAO Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DownloadTable.dropTable(db, true);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.getInstance().logInfo("greenDAO downgrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // The raw SQLiteDatabase is wrapped in greenDAO's StandardDatabase because
        // DownloadTable.dropTable and onCreate take the Database interface; a separate wrapper is
        // built for each call.
        DownloadTable.dropTable(new StandardDatabase(db), true);
        onCreate(new StandardDatabase(db));
    }
}
