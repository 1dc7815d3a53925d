package app.bridge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The web cache's usage table mk_usage: one row per cached page key with its last visit time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "mk_usage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS mk_usage (_id TEXT PRIMARY KEY NOT NULL, visit INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase open() {
        return getWritableDatabase();
    }

    public boolean exists(SQLiteDatabase db, String key) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM mk_usage WHERE _id=?", new String[]{key})) {
            return cursor.moveToFirst();
        }
    }

    public long insert(SQLiteDatabase db, ContentValues values) {
        return db.insert("mk_usage", null, values);
    }
}
