/*
 * Builds the greenDAO session for the bridge record store. It takes the caller's prepared config
 * for BridgeRecordDao, attaches an identity scope of the requested type, and registers the
 * resulting DAO so session-level calls for BridgeRecord reach it.
 */
package app.bridge.db;

import java.util.Map;

public class BridgeDaoSession extends org.greenrobot.greendao.AbstractDaoSession {


    public final org.greenrobot.greendao.internal.DaoConfig daoConfig;
    public final BridgeRecordDao bridgeRecordDao;


    public BridgeDaoSession(org.greenrobot.greendao.database.Database database, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(database);

        // The map must hold an entry keyed by BridgeRecordDao.class, because the DAO below is
        // built from that config.
        daoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(BridgeRecordDao.class));
        daoConfig.initIdentityScope(identityScopeType);

        bridgeRecordDao = new BridgeRecordDao(daoConfig, this);
        registerDao(BridgeRecord.class, bridgeRecordDao);
    }
}
