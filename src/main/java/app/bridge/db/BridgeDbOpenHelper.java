/*
 * Opens the bridge database at schema version 1 and builds its single table, bridge_record, which
 * has a text primary key, seven text columns and an integer upload flag. An upgrade reruns
 * creation, which leaves an existing table as it is. A downgrade drops the table first and then
 * rebuilds it.
 */
package app.bridge.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.log.Logger;

public class BridgeDbOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {


    public BridgeDbOpenHelper(Context context, String dbName) {
        super(context, dbName,1);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // Creation uses IF NOT EXISTS, so on an upgrade the old table and its rows stay unchanged.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Unlike an upgrade, a downgrade loses every stored row, because the table is dropped
        // before it is recreated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS \"bridge_record\"");
        onCreate(new org.greenrobot.greendao.database.StandardDatabase(sqLiteDatabase));
    }

    /**
     * Creates the bridge_record table and its key index.
     */
    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        Logger.getInstance().logInfo("greenDAO Creating tables for schema version "+ 1);

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("IF NOT EXISTS ");
        sb.append("\"bridge_record\" (" + "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + "\"BID\" TEXT," + "\"URL\" TEXT," + "\"NAMESPACE\" TEXT," + "\"METHOD\" TEXT," + "\"PARAMS\" TEXT," + "\"RESULT\" TEXT," + "\"HAS_UPLOADED\" INTEGER NOT NULL " + ");");
        db.execSQL(sb.toString());

        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE INDEX ");
        sb1.append("IF NOT EXISTS ");
        sb1.append("IDX_bridge_record_KEY ON \"bridge_record\" (\"KEY\" ASC);");
        db.execSQL(sb1.toString());
    }

}
