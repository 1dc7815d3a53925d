/*
 * Holds one lazily opened bridge database behind a singleton. ensureInitialized opens the
 * mk_bridge_stat file, wraps it for greenDAO and builds a session with a session-wide identity
 * scope; saveAll and loadAll call it before using the DAO.
 */
package app.bridge.db;

import android.database.sqlite.SQLiteDatabase;

import app.context.AppContext;

import java.util.HashMap;
import java.util.List;

/**
 * bridge 数据库 管理
 */
public class BridgeRecordManager {

    public static class SingletonHolder{
        public static BridgeRecordManager instance = new BridgeRecordManager();
    }

    public BridgeDaoSession session;

    public org.greenrobot.greendao.database.Database database;

    private BridgeRecordManager() {}


    public final boolean ensureInitialized() {
        // Setup runs only while session is null; later calls reuse the same session and database.
        // The method always returns true.
        if (session == null) {
            BridgeDbOpenHelper helper = new BridgeDbOpenHelper(AppContext.context, "mk_bridge_stat");
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            database = new org.greenrobot.greendao.database.StandardDatabase(writableDatabase);

            HashMap daoConfigMap = new HashMap<>();
            // BridgeDaoSession looks up this entry under the same class key.
            daoConfigMap.put( BridgeRecordDao.class, new org.greenrobot.greendao.internal.DaoConfig(database, (Class) BridgeRecordDao.class));
            session = new BridgeDaoSession(database, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
        }

        return true;
    }

    public void saveAll(List<BridgeRecord> records) {
        // An empty list returns before the database is opened; a null list throws here.
        if (records.size() > 0) {
            ensureInitialized();
            // One transaction for all rows.
            session.bridgeRecordDao.insertInTx(records);
        }
    }

    /**
     * Loads the records whose HAS_UPLOADED column is 0.
     */
    public List<BridgeRecord> loadAll() {
        List<BridgeRecord> bridgeRecordList = null;

        ensureInitialized();
        if (database != null) {
            bridgeRecordList = session.bridgeRecordDao.queryBuilder()
                    .where(BridgeRecordDao.Properties.uploadedProperty.eq(0)).list();
        }

        return bridgeRecordList;
    }

}
