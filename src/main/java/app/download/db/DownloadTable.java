/*
 * Drops the download table. With ifExists true the statement becomes DROP TABLE IF EXISTS
 * "download", so a missing table causes no error.
 */
package app.download.db;

import org.greenrobot.greendao.database.Database;

public class DownloadTable {
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append('\"');
        sb.append("download");
        sb.append('\"');
        String sql = sb.toString();
        db.execSQL(sql);
        return;
    }

    public DownloadTable() {
    }
}
