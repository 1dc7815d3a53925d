package app.download.db;

public class DownloadTable extends z.a.b.b {
    /**
     * Builds, for example, DROP TABLE IF EXISTS "download". Without ifExists, dropping a table
     * that is not there is an SQLite error.
     */
    public static void dropTable(z.a.b.g.b db, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append('\"');
        sb.append("download");
        sb.append('\"');
        String sql = sb.toString();
        db.a_4.execSQL(sql);
        return;
    }

    public DownloadTable() {
    }
}
